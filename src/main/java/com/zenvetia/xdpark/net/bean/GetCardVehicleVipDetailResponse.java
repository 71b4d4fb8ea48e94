/*
 * Describes one vehicle's pass order: its rule and location names, allowed parking times, validity
 * dates, fee, payment time, state, and the lots and spaces it covers. Each field has a plain
 * getter and setter with no parsing. Dates, times and the time-slot JSON therefore stay strings
 * for callers to interpret.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardVehicleVipDetailResponse implements Serializable {

    /**
     * This is a string flag compared as text, e.g. "1".equals(getIs_dayparking()); null or any
     * other value is not "1".
     */
    private String is_dayparking;//是否允许白天取车 0-不允许，1-允许
    /**
     * This holds raw JSON text that this class never parses, so a malformed value surfaces only
     * where a caller decodes it.
     */
    private String open_time_json;//可停车时段
    private List<ParkpointList> parkpoint_list;//可以入场车位规则
    private String rule_name;//车位规则名称
    private String parkpot_name;//停车场名称
    private String parkpoint_name;//车位名称
    /**
     * The start and end dates are separate strings with no ordering check between them.
     */
    private String valid_startdate;//生效日期
    private String valid_enddate;//过期日期
    /**
     * The fee is stored in fen, so 1500 means 15.00 yuan; divide by 100 for display.
     */
    private int vip_fee;//购买费用 ，单位分
    private String paytime;//支付时间
    private List<ParkpotList> parkpot_list;//可停车场
    /**
     * Kept as a raw string with no conversion, and null until set.
     */
    private String vip_refund_type;
    /**
     * The order state is a string code passed through unchanged.
     */
    private String state;//订单状态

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

    public String getParkpoint_name() {
        return parkpoint_name;
    }

    public void setParkpoint_name(String parkpoint_name) {
        this.parkpoint_name = parkpoint_name;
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

    public List<ParkpotList> getParkpot_list() {
        return parkpot_list;
    }

    public void setParkpot_list(List<ParkpotList> parkpot_list) {
        this.parkpot_list = parkpot_list;
    }

    public List<ParkpointList> getParkpoint_list() {
        return parkpoint_list;
    }

    public void setParkpoint_list(List<ParkpointList> parkpoint_list) {
        this.parkpoint_list = parkpoint_list;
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

    public String getVip_refund_type() {
        return vip_refund_type;
    }

    public void setVip_refund_type(String vip_refund_type) {
        this.vip_refund_type = vip_refund_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
