/*
 * Holds one parking lot's listing together with the details of a ticket bought for it. This covers
 * its location in two coordinate pairs, rates, opening times, plate, validity dates, amounts and
 * refund state, stock counts and advance-booking limits. Almost every member is a private field
 * with a plain getter and setter. The two JSON-backed properties are the exception: they keep raw
 * text and parse it only when read. No getter depends on another method being called first. The
 * class implements Serializable, and every field is a String, a primitive or an Integer.
 */
package com.zenvetia.xdpark.model;

import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.utils.JsonUtil;

import java.io.Serializable;
import java.util.List;

public class ShareParkPort implements Serializable {
    private String parkpotid; //  # 停车场ID
    private String parkpot_name; //   # 停车场名称
    private String address; //   # 停车场地址
    private String description; //  # 停车场描述
    private int hour_rate; //  # 小时费率
    /**
     * The baidu_ pair and the gcj_ pair give the same spot in two different coordinate systems, so
     * a map view must take longitude and latitude from the same pair that matches its own system.
     */
    private double baidu_lo; //  # 百度经度
    private double baidu_la; //  # 百度纬度
    private String parkpottype; //  # 车场类型
    private double gcj_lo; //  # 高德经度
    private double gcj_la; //  # 高德纬度
    /**
     * Kept as raw JSON text; the matching getter parses it into an OpenTimeJson each time it is
     * called, so the parsed form is never cached in this object.
     */
    private String open_time_json; //  # 开放时间（周），从周一到周日，工作日，节假日
    private int rate_hour; //  # 阶梯费率小时
    /**
     * Raw JSON text for a list; getViptype_json turns it into a List of VipTypeItem on each read
     * rather than storing the list.
     */
    private String viptype_json; //         # 月/月季包时段
    private int share_parklotnum; //  # 可分销车位数
    private String viptype; //  # 包时类型 0 : 时段包月（后台默认车位数 30） 1 周型（周一周二周三这样的类型）
    private String hphm; //  # 车牌号
    private String hpzl; //  # 号牌种类
    private String valid_startdate; //  # 有效起始时间
    private String valid_enddate; //  # 有效结束时间
    private int day; //  # 购票时长
    /**
     * Amounts are whole fen held in an int, so 1500 means 15.00 yuan; dividing by 100 only when
     * displaying keeps sums and differences exact, and the same unit applies to refund_payment and
     * shouldpay.
     */
    private int payment; //         # 费用 (分)
    /**
     * The state is a one-letter code String, so compare it with equals on the literal, e.g.
     * "F".equals(getRefund_state()), which returns false instead of throwing when the value is
     * null.
     */
    private String refund_state; //  # 退款状态 'F'已退款 'S' 已申请退款    'C'   已取消申请
    private int refund_payment; //  # 退款金额(分)
    private int shouldpay; //  #  应付金额(分)
    private int distance; //  # 车场距离(米)
    private String workday_state; //  # 周六日加价标志
    private String month_state; //  # 大小月标志
    private String day_state; //  # 夜间加时标志（6:00-9:00）
    private String holiday_state; //  # 节假日放假标志
    /**
     * These four limits are Strings even though they hold counts of days or spaces, so they must
     * be parsed, e.g. with Integer.parseInt, before any comparison; a null or non-numeric value
     * makes that parse throw NumberFormatException.
     */
    private String sshare_month_advance_days; //  # 月/季 某张月票最大提前预约天数
    private String sshare_month_advance_maxnum; //  # 月/季 某渠道商户月/季 最大提前预约天数天数内 预约月/季车位总数
    private String sshare_day_advance_days; //  # 日/时 某张月票最大提前预约天数
    private String sshare_day_advance_maxnum; //  # 日/时 某张包时票 提前预约天数天数内 预约日/时 车位总数
    /**
     * Boxed Integer, unlike the other counts, so it can be null when no stock figure was set;
     * unboxing a null into an int throws NullPointerException. Free against total gives occupancy,
     * e.g. 12 free of 40 means 28 taken.
     */
    private Integer free_parklot_count; //  、 开放车场库存统计接口返回可销售车位数
    private Integer total_parklot_count; //  、 开放车场库存统计接口返回车场总车位数
    /**
     * An int kept apart from distance; it reads 0 until setDistance_local is called, so a real 0
     * cannot be told apart from unset.
     */
    private int distance_local;
    /**
     * A String flag rather than a boolean, so any check on it must compare text with equals.
     */
    private String is_offline;
    private String telephone;
    private String rule_desc;
    private String remark;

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

    public int getHour_rate() {
        return hour_rate;
    }

    public void setHour_rate(int hour_rate) {
        this.hour_rate = hour_rate;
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

    public String getParkpottype() {
        return parkpottype;
    }

    public void setParkpottype(String parkpottype) {
        this.parkpottype = parkpottype;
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
     * Passes the stored text to JsonUtil.json2Obj on every call, so repeated calls repeat the
     * parse; editing the returned object leaves the stored String unchanged, and only
     * setOpen_time_json replaces it.
     */
    public OpenTimeJson getOpen_time_json() {
        return JsonUtil.json2Obj(open_time_json, OpenTimeJson.class);
    }

    /**
     * Takes JSON text, not an OpenTimeJson, so this property's getter and setter use different
     * types.
     */
    public void setOpen_time_json(String open_time_json) {
        this.open_time_json = open_time_json;
    }

    public int getRate_hour() {
        return rate_hour;
    }

    public void setRate_hour(int rate_hour) {
        this.rate_hour = rate_hour;
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type List<VipTypeItem> at runtime,
     * which List.class alone could not carry because of type erasure; the list is rebuilt from the
     * stored text on each call.
     */
    public List<VipTypeItem> getViptype_json() {
        return JsonUtil.json2Any(viptype_json, new TypeToken<List<VipTypeItem>>(){}.getType());
    }

    /**
     * Stores the JSON text that getViptype_json later parses; nothing is checked or parsed here.
     */
    public void setViptype_json(String viptype_json) {
        this.viptype_json = viptype_json;
    }

    public int getShare_parklotnum() {
        return share_parklotnum;
    }

    public void setShare_parklotnum(int share_parklotnum) {
        this.share_parklotnum = share_parklotnum;
    }

    public String getViptype() {
        return viptype;
    }

    public void setViptype(String viptype) {
        this.viptype = viptype;
    }

    public String getHphm() {
        return hphm;
    }

    public void setHphm(String hphm) {
        this.hphm = hphm;
    }

    public String getHpzl() {
        return hpzl;
    }

    public void setHpzl(String hpzl) {
        this.hpzl = hpzl;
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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
        return shouldpay;
    }

    public void setShouldpay(int shouldpay) {
        this.shouldpay = shouldpay;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getWorkday_state() {
        return workday_state;
    }

    public void setWorkday_state(String workday_state) {
        this.workday_state = workday_state;
    }

    public String getMonth_state() {
        return month_state;
    }

    public void setMonth_state(String month_state) {
        this.month_state = month_state;
    }

    public String getDay_state() {
        return day_state;
    }

    public void setDay_state(String day_state) {
        this.day_state = day_state;
    }

    public String getHoliday_state() {
        return holiday_state;
    }

    public void setHoliday_state(String holiday_state) {
        this.holiday_state = holiday_state;
    }

    public String getSshare_month_advance_days() {
        return sshare_month_advance_days;
    }

    public void setSshare_month_advance_days(String sshare_month_advance_days) {
        this.sshare_month_advance_days = sshare_month_advance_days;
    }

    public String getSshare_month_advance_maxnum() {
        return sshare_month_advance_maxnum;
    }

    public void setSshare_month_advance_maxnum(String sshare_month_advance_maxnum) {
        this.sshare_month_advance_maxnum = sshare_month_advance_maxnum;
    }

    public String getSshare_day_advance_days() {
        return sshare_day_advance_days;
    }

    public void setSshare_day_advance_days(String sshare_day_advance_days) {
        this.sshare_day_advance_days = sshare_day_advance_days;
    }

    public String getSshare_day_advance_maxnum() {
        return sshare_day_advance_maxnum;
    }

    public void setSshare_day_advance_maxnum(String sshare_day_advance_maxnum) {
        this.sshare_day_advance_maxnum = sshare_day_advance_maxnum;
    }

    /**
     * Returns the boxed value as is, so callers must check for null before using it as a number.
     */
    public Integer getFree_parklot_count() {
        return free_parklot_count;
    }

    public void setFree_parklot_count(Integer free_parklot_count) {
        this.free_parklot_count = free_parklot_count;
    }

    public Integer getTotal_parklot_count() {
        return total_parklot_count;
    }

    public void setTotal_parklot_count(Integer total_parklot_count) {
        this.total_parklot_count = total_parklot_count;
    }

    public int getDistance_local() {
        return distance_local;
    }

    public void setDistance_local(int distance_local) {
        this.distance_local = distance_local;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRule_desc() {
        return rule_desc;
    }

    public void setRule_desc(String rule_desc) {
        this.rule_desc = rule_desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
