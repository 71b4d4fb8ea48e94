/*
 * Serializable record of one card purchase for a plate at a park spot: rule, validity window, fee,
 * payment time, and state, freeze and refund codes. Every member is a plain field with a getter
 * and setter and no checks, so values reach callers exactly as they were set.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class OneCardRecord  implements Serializable {

    private String rule_name;
    private String plate_no;
    private String plate_type;
    private String parkpotid;
    private String parkpot_name;
    /**
     * Start and end of validity are raw strings; nothing here parses them or checks that start
     * comes before end.
     */
    private String valid_startdate;
    private String valid_enddate;
    /**
     * Fee is a primitive int, so an unset fee reads as 0, the same as a free card.
     */
    private int vip_fee;
    /**
     * Payment time is kept as text and is not parsed here.
     */
    private String paytime;
    /**
     * State, freeze flag and refund type are held as text rather than booleans or enums, so
     * callers compare string values.
     */
    private String state;
    private String is_freeze;
    /**
     * Freeze audit reason stays null when no reason was set.
     */
    private String freeze_audit_reason;
    private String vip_refund_type;
    /**
     * Card id is a primitive int, so it reads as 0 when never set.
     */
    private int vip_cardid;

    public int getVip_cardid() {
        return vip_cardid;
    }

    public void setVip_cardid(int vip_cardid) {
        this.vip_cardid = vip_cardid;
    }

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getPlate_type() {
        return plate_type;
    }

    public void setPlate_type(String plate_type) {
        this.plate_type = plate_type;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getParkpot_name() {
        return parkpot_name;
    }

    public void setParkpot_name(String parkpot_name) {
        this.parkpot_name = parkpot_name;
    }

    public String getValid_startdate() {
        return valid_startdate;
    }

    public void setValid_startdate(String valid_startdate) {
        this.valid_startdate = valid_startdate;
    }

    public String getValid_enddate() {
        return valid_enddate;
    }

    public void setValid_enddate(String valid_enddate) {
        this.valid_enddate = valid_enddate;
    }

    public int getVip_fee() {
        return vip_fee;
    }

    public void setVip_fee(int vip_fee) {
        this.vip_fee = vip_fee;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_freeze() {
        return is_freeze;
    }

    public void setIs_freeze(String is_freeze) {
        this.is_freeze = is_freeze;
    }

    public String getFreeze_audit_reason() {
        return freeze_audit_reason;
    }

    public void setFreeze_audit_reason(String freeze_audit_reason) {
        this.freeze_audit_reason = freeze_audit_reason;
    }

    public String getVip_refund_type() {
        return vip_refund_type;
    }

    public void setVip_refund_type(String vip_refund_type) {
        this.vip_refund_type = vip_refund_type;
    }
}
