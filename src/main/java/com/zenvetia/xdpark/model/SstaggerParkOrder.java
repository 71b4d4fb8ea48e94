/*
 * Describes one parking order as shown to the user. It records the lot and its location, the
 * plate, validity and cancel dates, the package kind, amounts, refund and order state, the order
 * number and the pay time. Many fields match ShareParkPort under different names, such as
 * plate_no, vip_type and should_pay, and several getters use names that differ from their fields.
 * As in ShareParkPort, open_time_json and viptype_json keep raw JSON text that is parsed on each
 * read. The class is Serializable and holds only Strings and primitives.
 */
package com.zenvetia.xdpark.model;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.utils.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class SstaggerParkOrder implements Serializable {
    private String parkpotid; // 停车场ID
    private String parkpot_name; //    停车场名称
    private String address; //   停车场地址
    private String description; //   停车场描述
    private double baidu_lo; //   百度经度
    private double baidu_la; //   百度纬度
    private double gcj_lo; //   高德经度
    private double gcj_la; //   高德纬度
    private String open_time_json;  //    开放时间（周），从周一到周日，工作日，节假日

    /**
     * Reached through getViptype and setViptype, whose names lack the underscore of this field.
     */
    private String vip_type; //   包时类型 0 : 时段包月（后台默认车位数 30）1 周型（周一周二周三这样的类型）
    private String plate_no; //   车牌号
    private String plate_type; //   号牌种类
    private String valid_startdate; //   有效起始时间
    private String valid_enddate; //   有效结束时间
    private String cancel_date; //   取消时间  ONLY : 注销（XXXX-XX-XX XX:XX:XX）  其他:  空
    private int day; //   购票时长
    /**
     * An int code where each number stands for a package length or kind, e.g. 2 is a quarterly
     * package; a switch on it needs a default branch for codes outside 1 to 8.
     */
    private int monthly; //   是否包月  1 ：包月 2 ：包季 3 ：半年 4 ：全年 ,5白天日包时 6半天包时7阶梯费率8 :时段密包月
    private int payment; //    费用
    private String refund_state; //   退款状态 ' F ' 已退款 ' S ' 已申请退款 ' C ' 已取消申请
    private int refund_payment; //   退款金额
    /**
     * Exposed through getShouldpay and setShouldpay, so code that reaches it by bean name uses
     * shouldpay, not should_pay.
     */
    private int should_pay; //   订单原费用
    private int distance; //   车场距离(米)
    /**
     * The state is a two-letter code String; compare it with equals, e.g. "PE".equals(getState()),
     * which returns false rather than throwing when the state is null.
     */
    private String state; //   借车状态   SE：申请车辆  AE：车辆使用  PE:完成车费支付  CS 归还车辆,    CS归还车辆,  ME 车辆过维护期    CB 取消支付     FN 未知错误
    private String lsh; //   订单号/租借码
    /**
     * Read and written through getPaytimestr and setPaytimestr, not through accessors named after
     * pay_time.
     */
    private String pay_time; //  支付时间
    private int share_parklotnum; //   车位数
    private String viptype_json; //           月类型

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getBaidu_lo() {
        return baidu_lo;
    }

    public void setBaidu_lo(double baidu_lo) {
        this.baidu_lo = baidu_lo;
    }

    public double getBaidu_la() {
        return baidu_la;
    }

    public void setBaidu_la(double baidu_la) {
        this.baidu_la = baidu_la;
    }

    public double getGcj_lo() {
        return gcj_lo;
    }

    public void setGcj_lo(double gcj_lo) {
        this.gcj_lo = gcj_lo;
    }

    public double getGcj_la() {
        return gcj_la;
    }

    public void setGcj_la(double gcj_la) {
        this.gcj_la = gcj_la;
    }

    /**
     * Parses open_time_json through JsonUtil.json2Obj on each call, so changes to the returned
     * object are not stored back into the String field.
     */
    public OpenTimeJson getOpen_time_json() {
        return JsonUtil.json2Obj(open_time_json, OpenTimeJson.class);
    }

    /**
     * Takes JSON text while the getter returns an OpenTimeJson, so the two accessors use different
     * types.
     */
    public void setOpen_time_json(String open_time_json) {
        this.open_time_json = open_time_json;
    }

    public String getViptype() {
        return vip_type;
    }

    public void setViptype(String vip_type) {
        this.vip_type = vip_type;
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

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonthly() {
        return monthly;
    }

    public void setMonthly(int monthly) {
        this.monthly = monthly;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public int getRefund_payment() {
        return refund_payment;
    }

    public void setRefund_payment(int refund_payment) {
        this.refund_payment = refund_payment;
    }

    public int getShouldpay() {
        return should_pay;
    }

    public void setShouldpay(int should_pay) {
        this.should_pay = should_pay;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getPaytimestr() {
        return pay_time;
    }

    public void setPaytimestr(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getShare_parklotnum() {
        return share_parklotnum;
    }

    public void setShare_parklotnum(int share_parklotnum) {
        this.share_parklotnum = share_parklotnum;
    }

    /**
     * Rebuilds the list from the stored text on every call; the TypeToken keeps List<VipTypeItem>
     * as the target type despite erasure.
     */
    public List<VipTypeItem> getViptype_json() {
        return JsonUtil.json2Any(viptype_json, new TypeToken<List<VipTypeItem>>(){}.getType());
    }

    /**
     * Stores JSON text only; nothing is parsed until getViptype_json is called.
     */
    public void setViptype_json(String viptype_json) {
        this.viptype_json = viptype_json;
    }
}
