/*
 * Serializable product rule listing: rule id, name, detail and image, an extension id and name,
 * fee type, content text, day and spot counts, a day-parking flag and park point ids. Unlike the
 * other models its fields are camelCase, so accessor and field names line up.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ProductListItem implements Serializable {

    private String ruleId;
    private String ruleName;
    private String ruleDetail;
    /**
     * Image is held as a plain string; nothing here loads or checks it.
     */
    private String ruleImg;
    private String extid;
    /**
     * Fee type is kept as text with no fixed set of values enforced.
     */
    private String feeType;
    private String content;
    /**
     * Counts are primitive ints, so values never set read as 0.
     */
    private int canVipDays;
    private int vipParklotCount;
    /**
     * Day-parking flag is a string, not a boolean; its getter getIsDayparking gives the bean
     * property isDayparking.
     */
    private String isDayparking;
    private String extName;
    /**
     * Park point ids arrive as one string; nothing here splits it into separate ids.
     */
    private String parkpointidMulti;


    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public String getRuleDetail() {
        return ruleDetail;
    }

    public void setRuleDetail(String ruleDetail) {
        this.ruleDetail = ruleDetail;
    }

    public String getIsDayparking() {
        return isDayparking;
    }

    public void setIsDayparking(String isDayparking) {
        this.isDayparking = isDayparking;
    }


    public String getRuleImg() {
        return ruleImg;
    }

    public void setRuleImg(String ruleImg) {
        this.ruleImg = ruleImg;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCanVipDays() {
        return canVipDays;
    }

    public void setCanVipDays(int canVipDays) {
        this.canVipDays = canVipDays;
    }

    public int getVipParklotCount() {
        return vipParklotCount;
    }

    public void setVipParklotCount(int vipParklotCount) {
        this.vipParklotCount = vipParklotCount;
    }

    public String getParkpointidMulti() {
        return parkpointidMulti;
    }

    public void setParkpointidMulti(String parkpointidMulti) {
        this.parkpointidMulti = parkpointidMulti;
    }
}
