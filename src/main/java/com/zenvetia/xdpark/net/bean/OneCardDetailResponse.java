/*
 * Holds the detail of one card record as plain fields, each with a getter and setter: validity
 * dates, freeze details, refund details, the fee, a rule name and the attached parkpot list. No
 * accessor converts, checks or derives anything. Each getter returns its field as stored and each
 * setter overwrites it. Date and time values stay as text, so any parsing or comparing is left to
 * callers.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class OneCardDetailResponse implements Serializable {

    private String parkpot_name;
    private String valid_enddate;
    private String valid_startdate;
    private String is_freeze;

    private String is_dayparking;
    /**
     * Kept as raw JSON text and returned unparsed. This differs from the content field of
     * OneCardProduct, whose getter parses the text on every call.
     */
    private String open_time_json;
    /**
     * Reads 0 until set, and this bean alone cannot tell that apart from a real zero fee; no unit
     * is fixed here.
     */
    private int vip_fee;
    /**
     * Java serialization of this bean also writes this list and freeze_list, so their elements
     * must be serializable too.
     */
    private List<MonthlyParkList> parkpot_list;
    private String paytime;
    private String rule_name;
    private String state;
    /**
     * valid_date_now and valid_date_start are fields of their own, apart from valid_startdate and
     * valid_enddate; nothing here keeps the four consistent.
     */
    private String valid_date_now;
    private String valid_date_start;


    private String freeze_time;
    private List<FreezeTimeInfo> freeze_list;
    private String freeze_audit_reason;

    /**
     * Like vip_fee, an int that reads 0 until set.
     */
    private int refund_payment;
    private String refund_time;

    private String cancel_date;
    private String apply_time;

    private String vip_refund_type;

    public String getVip_refund_type() {
        return vip_refund_type;
    }

    public void setVip_refund_type(String vip_refund_type) {
        this.vip_refund_type = vip_refund_type;
    }

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public int getRefund_payment() {
        return refund_payment;
    }

    public void setRefund_payment(int refund_payment) {
        this.refund_payment = refund_payment;
    }

    public String getIs_dayparking() {
        return is_dayparking;
    }

    public void setIs_dayparking(String is_dayparking) {
        this.is_dayparking = is_dayparking;
    }
    public String getOpen_time_json() {
        return open_time_json;
    }
    public void setOpen_time_json(String open_time_json) {
        this.open_time_json = open_time_json;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it are seen by every
     * later reader of this bean; it is null until set.
     */
    public List<MonthlyParkList> getParkpot_list() {
        return parkpot_list;
    }

    public void setParkpot_list(List<MonthlyParkList> parkpot_list) {
        this.parkpot_list = parkpot_list;
    }

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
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

    public String getValid_date_now() {
        return valid_date_now;
    }

    public void setValid_date_now(String valid_date_now) {
        this.valid_date_now = valid_date_now;
    }

    public String getValid_date_start() {
        return valid_date_start;
    }

    public void setValid_date_start(String valid_date_start) {
        this.valid_date_start = valid_date_start;
    }

    public String getFreeze_time() {
        return freeze_time;
    }

    public void setFreeze_time(String freeze_time) {
        this.freeze_time = freeze_time;
    }

    /**
     * Also returns the stored reference, which is null until set, so callers need a null check
     * before iterating.
     */
    public List<FreezeTimeInfo> getFreeze_list() {
        return freeze_list;
    }

    public void setFreeze_list(List<FreezeTimeInfo> freeze_list) {
        this.freeze_list = freeze_list;
    }

    public String getFreeze_audit_reason() {
        return freeze_audit_reason;
    }

    public void setFreeze_audit_reason(String freeze_audit_reason) {
        this.freeze_audit_reason = freeze_audit_reason;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }
}
