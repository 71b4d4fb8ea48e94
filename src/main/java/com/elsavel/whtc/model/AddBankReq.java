/*
 * Holds the fields of one card-binding request as strings. Each one is a public field and also has
 * a getter/setter pair, so direct access and bean-style JSON mapping read the same value.
 */
package com.elsavel.whtc.model;

/**
 * Body of bank/add. bankphone is the user's code (the phone the user logged in with),\nbanktype "0" a debit card and isdefault "1" or "0".
 */
public class AddBankReq {

    public String userid;
    /**
     * This is a plain string code, not an enum, so a value other than "0" reaches the server
     * unchanged.
     */
    public String banktype;
    public String bankcard;
    public String bankphone;
    public String memo;
    public String createuser;
    /**
     * This is a string here, while BankListModel holds isdefault as an int. Compare it with "1",
     * not 1.
     */
    public String isdefault;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBanktype() {
        return banktype;
    }

    public void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankphone() {
        return bankphone;
    }

    public void setBankphone(String bankphone) {
        this.bankphone = bankphone;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
