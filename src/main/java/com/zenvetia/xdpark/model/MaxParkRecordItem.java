/*
 * Holds one parking record's identifiers, plate, business type, times and pricing reference as
 * plain serializable fields. Several accessors are named differently from their fields: getHphm
 * and setHphm map to plate_no, getHpzl and setHpzl to plate_type, getBusinesstype to business_type
 * and getParktime to park_time, while getLeave_time keeps the underscore name. Values pass through
 * unchanged.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 最新一条停车记录
 */

public class MaxParkRecordItem implements Serializable {

    private String uuid; //uuid 流水号
    /**
     * payment is an int, so a record whose payment was never set reads 0; this class fixes no
     * meaning for particular values.
     */
    private int payment; //payment 是否缴费了
    private String plate_no; //plate_no 车牌号
    /**
     * plate_type is a string, so codes such as 01 keep their leading zero.
     */
    private String plate_type; //plate_type 车牌类型 01-小型车　02-大型车
    private String extid; //extid 记录唯一主键
    /**
     * business_type holds a code string; nothing here checks it against the listed codes.
     */
    private String business_type; //business_type 业务类型  A-正常停车  B-绿牌车  C-山区停车  D-物联停车  E-寒假员工停车  It-免费停车
    /**
     * parkpotid and parkpointid are separate string fields with similar names; each has its own
     * accessors and the class never links them.
     */
    private String parkpotid; //parkpotid 车位id
    /**
     * park_time and leave_time are kept as strings with no parsing, so their format is whatever
     * the setter received.
     */
    private String park_time; //park_time 停车时间
    private String leave_time; //leave_time 离开时间
    private int activityid; //activityid 结算定价方案
    private String groupid; //groupid 硬件集合分组
    private String parkpointid; //parkpointid 停车点id

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    /**
     * getHphm reads plate_no, so a value passed to setHphm is the plate number this record
     * returns.
     */
    public String getHphm() {
        return plate_no;
    }

    public void setHphm(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getHpzl() {
        return plate_type;
    }

    public void setHpzl(String plate_type) {
        this.plate_type = plate_type;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public String getBusinesstype() {
        return business_type;
    }

    public void setBusinesstype(String business_type) {
        this.business_type = business_type;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getParktime() {
        return park_time;
    }

    public void setParktime(String park_time) {
        this.park_time = park_time;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getParkpointid() {
        return parkpointid;
    }

    public void setParkpointid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

}
