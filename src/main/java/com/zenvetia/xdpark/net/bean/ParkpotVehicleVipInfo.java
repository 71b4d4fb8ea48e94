/*
 * Holds one vehicle's package at a parkpot: plate details, rule name and image, validity and end
 * dates, contacts, payment and refund information and several status fields. Most accessors read
 * or write one field of the same name, but some pairs share a field. getValid_startdate and
 * getValid_startdate_str both use valid_startdate, the two valid end-date getters both use
 * valid_enddate, and getVip_fee and getPayment both use payment. Writing through either member of
 * such a pair changes what the other returns.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * 车场车辆套餐信息
 */
public class ParkpotVehicleVipInfo implements Serializable {
    private String address;//车场地址
    /**
     * Holds the rule image text as given; nothing here loads or checks it.
     */
    private String rule_img;
    private String plate_no;//车牌号
    private String plate_type;//车牌颜色
    private String rule_name;//业务规则名称
    private String parkpotid;//车场id
    private String parkpot_name;// 车场名字
    private String valid_startdate;//有效开始时间（字符串）
    private String valid_enddate;//有效结束时间（字符串）
    /**
     * Stored apart from valid_enddate, and no accessor copies one into the other, so the two can
     * hold different values.
     */
    private String vip_enddate;//有效结束时间（字符串）
    /**
     * extid and ext_name are stored independently; nothing here matches one against the other.
     */
    private String extid;//外部套餐id
    private String ext_name;//商户名
    /**
     * num, unit and payment are ints that read 0 until set, which this bean cannot tell apart from
     * a real zero.
     */
    private int num;//车位数量
    private String regionid;//区域id
    /**
     * Kept as text rather than a boolean.
     */
    private String is_region;//是否是区域车场
    private int unit;//时间单位
    private String vip_contacts;//联系人名字
    private String vip_contacts_tel;//联系人电话
    /**
     * payid and vipid are separate text ids, with no link between them checked here.
     */
    private String payid;//支付编号
    private String vipid;//套餐编号
    private int payment;//价格
    private String vip_refund_type;//退款type
    /**
     * audit_state, is_renew, refund_state and state are raw text; nothing here checks them against
     * allowed values or against each other.
     */
    private String audit_state;// 审核状态
    private String is_renew;// 是否续费
    private String refund_state;//退款状态
    private String state;// 状态
    private String pay_time;//支付时间


    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getVipid() {
        return vipid;
    }

    public void setVipid(String vipid) {
        this.vipid = vipid;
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

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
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

    /**
     * Alias for getValid_startdate: both return valid_startdate, and this setter overwrites the
     * same value that setValid_startdate writes.
     */
    public String getValid_startdate_str() {
        return valid_startdate;
    }

    public void setValid_startdate_str(String valid_startdate) {
        this.valid_startdate = valid_startdate;
    }

    /**
     * Alias for getValid_enddate on the same field valid_enddate; despite the _str suffix there is
     * no separate text form.
     */
    public String getValid_enddate_str() {
        return valid_enddate;
    }

    public void setValid_enddate_str(String valid_enddate) {
        this.valid_enddate = valid_enddate;
    }

    /**
     * Returns payment, the same field getPayment reads. setVip_fee and setPayment overwrite each
     * other, and the last call wins.
     */
    public int getVip_fee() {
        return payment;
    }

    public void setVip_fee(int vip_fee) {
        this.payment = vip_fee;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getVip_contacts() {
        return vip_contacts;
    }

    public void setVip_contacts(String vip_contacts) {
        this.vip_contacts = vip_contacts;
    }

    public String getVip_contacts_tel() {
        return vip_contacts_tel;
    }

    public void setVip_contacts_tel(String vip_contacts_tel) {
        this.vip_contacts_tel = vip_contacts_tel;
    }

    public String getAudit_state() {
        return audit_state;
    }

    public void setAudit_state(String audit_state) {
        this.audit_state = audit_state;
    }

    public String getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(String is_renew) {
        this.is_renew = is_renew;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRule_img() {
        return rule_img;
    }

    public void setRule_img(String rule_img) {
        this.rule_img = rule_img;
    }

    public String getExt_name() {
        return ext_name;
    }

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getIs_region() {
        return is_region;
    }

    public void setIs_region(String is_region) {
        this.is_region = is_region;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    /**
     * Returns vip_enddate, not valid_enddate; for the validity end use getValid_enddate or
     * getValid_enddate_str.
     */
    public String getVip_enddate() {
        return vip_enddate;
    }

    public void setVip_enddate(String vip_enddate) {
        this.vip_enddate = vip_enddate;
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

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getVip_refund_type() {
        return vip_refund_type;
    }

    public void setVip_refund_type(String vip_refund_type) {
        this.vip_refund_type = vip_refund_type;
    }
}
