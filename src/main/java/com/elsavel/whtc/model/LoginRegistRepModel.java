/*
 * Holds seven String values as a plain mutable object, each reachable as a public field and
 * through a getter and setter. No value is checked or defaulted, so anything left unset is null.
 */
package com.elsavel.whtc.model;

public class LoginRegistRepModel {

    public String usercode;
    /**
     * password and pwd are separate fields; setting one never changes the other.
     */
    public String password;
    public String clientid;
    public String pwd;
    public String msgpwd;
    public String type;
    public String regionid;

    public String getClientid() {
        return clientid;
    }

    public String getMsgpwd() {
        return msgpwd;
    }

    public String getPassword() {
        return password;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRegionid() {
        return regionid;
    }

    public String getType() {
        return type;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setMsgpwd(String msgpwd) {
        this.msgpwd = msgpwd;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
}
