/*
 * Holds three string values from a signing result, cqp_mp_appid, cqp_mp_path and relate_ssn, each
 * with a plain getter and setter. Unlike the other models here, it does not implement
 * Serializable, so it cannot go through Java serialization.
 */
package com.zenvetia.xdpark.model;

public class SignResultBean {
    private String cqp_mp_appid;
    private String cqp_mp_path;
    private String relate_ssn;

    public String getRelate_ssn() {
        return relate_ssn;
    }

    public void setRelate_ssn(String relate_ssn) {
        this.relate_ssn = relate_ssn;
    }

    public String getCqp_mp_appid() {
        return cqp_mp_appid;
    }

    public void setCqp_mp_appid(String cqp_mp_appid) {
        this.cqp_mp_appid = cqp_mp_appid;
    }

    public String getCqp_mp_path() {
        return cqp_mp_path;
    }

    public void setCqp_mp_path(String cqp_mp_path) {
        this.cqp_mp_path = cqp_mp_path;
    }
}
