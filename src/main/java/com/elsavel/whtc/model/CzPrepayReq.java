package com.elsavel.whtc.model;

/**
 * Body of the three top-up prepay calls. totalFee is in yuan for Alipay and in fen for WeChat\nand bank cards; isAgree names the channel: "0" Alipay, "1" WeChat, "2" bank card.
 */
public class CzPrepayReq {

    public String userCode;
    public String totalFee;
    public String isAgree;
    public String regionid;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }
}
