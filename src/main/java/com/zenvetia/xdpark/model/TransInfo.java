/*
 * Describes one transaction as a serializable bean: a date, a time and a separate time string, an
 * int amount, type, pay mode, detail text, an lsh string and a long id. Every method is a plain
 * field accessor, so no formatting, parsing or totalling happens here.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class TransInfo implements Serializable{
    private String transdate;
    private String transtime;
    /**
     * transtimestr is stored separately from transdate and transtime; setting either of those does
     * not refresh it.
     */
    private String transtimestr;
    /**
     * transmoney is an int and transid a long, so an unset record reads 0 for both while its
     * strings read null.
     */
    private int transmoney;
    private String transtype;
    private String paymode;
    private String transdetail;
    private String lsh;
    private long transid;

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getTranstime() {
        return transtime;
    }

    public void setTranstime(String transtime) {
        this.transtime = transtime;
    }

    public int getTransmoney() {
        return transmoney;
    }

    public void setTransmoney(int transmoney) {
        this.transmoney = transmoney;
    }

    public String getTranstype() {
        return transtype;
    }

    public void setTranstype(String transtype) {
        this.transtype = transtype;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getTransdetail() {
        return transdetail;
    }

    public void setTransdetail(String transdetail) {
        this.transdetail = transdetail;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public long getTransid() {
        return transid;
    }

    public void setTransid(long transid) {
        this.transid = transid;
    }

    public String getTranstimestr() {
        return transtimestr;
    }

    public void setTranstimestr(String transtimestr) {
        this.transtimestr = transtimestr;
    }
}
