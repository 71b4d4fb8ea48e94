/*
 * Describes one bound card as the server returns it, and it is passed between screens as a single
 * object. Every field is text except the int isdefault.
 */
package com.elsavel.whtc.model;

import java.io.Serializable;

/**
 * One bound bank card. createuser is the card holder's name and isdefault 1 marks the\ndefault card. Serializable because it travels to WalletAddYhk1Activity as the "data" extra.
 */
public class BankListModel implements Serializable {

    /**
     * The serialVersionUID is pinned, so the stream identity does not depend on the hash Java
     * would otherwise compute from the shape of the class.
     */
    private static final long serialVersionUID = 1L;

    public String userbankid;
    public String userid;
    public String bankcard;
    public String bankname;
    public String createuser;
    /**
     * This is an int, though AddBankReq sends isdefault as a string, so test isdefault == 1 here.
     */
    public int isdefault;

    public String getUserbankid() {
        return userbankid;
    }

    public void setUserbankid(String userbankid) {
        this.userbankid = userbankid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
