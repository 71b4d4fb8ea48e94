/*
 * Carries one coupon's data as a serializable bean: amounts as ints; dates, state and type codes
 * as strings; plus merchant, plate and usability fields. Every method only reads or writes one
 * field, with no validation and no derived values, so callers fill and interpret everything.
 * Several accessor names differ from the fields they touch. Tools that map by accessor and tools
 * that map by field therefore see different property names for the same value.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class TicketInfoItem implements Serializable{
    /**
     couponid	是	int	优惠券批次Id
     amount	是	int	抵用券面值
     exceed_amount	是	int	可抵用车辆最大停车费
     startdate	是	string	启用日期，可为空
     enddate	是	string	过期日期
     usetimestr	是	string	使用次数描述，如：可使用 1 次/人
     couponstate	是	string	领用状态：A-可领用，C-已领用，D-已领完，另外增加一个Z-非可用状态，引导中心跳转
     couponinfo	是	string	领用按钮显示信息：如（立即领取）
     title	是	string	优惠券名称：如（5元停车费抵用券）
     act_amount	是	int	可抵用车辆实际停车费
     effect_date	否	String	有效日期
     discount_kind	是	String	优惠券类型：A:抵用券；B:减时券
     discount_type	是	String	优惠券使用方式（现金抵用、按比例抵用、按时段抵用）C:现金抵用；F:按比例优惠；P:按时段优惠；M:包月折扣；D:日间封顶；N:夜间封顶；
     extid	是	String	商户编码
     */
    private int couponid;
    /**
     * amount, exceed_amount and act_amount are plain ints. Nothing here relates them or checks
     * their sign, and when unset they read as 0.
     */
    private int amount;
    private int exceed_amount;
    private int act_amount;
    private String extid;
    /**
     * start_date and end_date are kept as raw strings with no parsing, so whatever format is
     * supplied is stored unchanged.
     */
    private String start_date;
    private String end_date;
    private String use_time;
    /**
     * coupon_state keeps the code as given; nothing here limits it to the codes listed in the note
     * above.
     */
    private String coupon_state;
    private String discount_info;
    private String title;
    private String discount_kind;
    /**
     * discount_kind_str is set separately from discount_kind; no code here derives the text from
     * the code.
     */
    private String discount_kind_str;
    private String discount_type;
    private String discount_source;
    /**
     * plate_no and plate_type are reached only through getHphm/setHphm and getHpzl/setHpzl, so
     * accessor-based mapping sees them as hphm and hpzl.
     */
    private String plate_no;
    private String plate_type;

    private String parkpotid;   //商户id，可空，空时是全部
    /**
     * An unset days reads as 0, which the note beside it gives a meaning. A fresh item therefore
     * carries that meaning until setDays is called.
     */
    private int days;           //领取有效期，0：长期有效，1：今天有效，日期推算，如：可使用 1 次/人
    private String enddatestr;  //结束使用时间字符串
    private String ext_name;    //商户名称
    private String effect_date;     //优惠券有效期
    private String usage_mode;  //次数模式 A-不限制，B-仅限一次

    /**
     * Defaults to false, so an item counts as not usable until setSfqCanuse(true) is called.
     */
    private boolean sfqCanuse;  //是否可用

    public String getDiscount_source() {
        return discount_source;
    }

    public void setDiscount_source(String discount_source) {
        this.discount_source = discount_source;
    }

    public int getAct_amount() {
        return act_amount;
    }

    public void setAct_amount(int act_amount) {
        this.act_amount = act_amount;
    }

    public String getEffect_date() {
        return effect_date;
    }

    public void setEffect_date(String effect_date) {
        this.effect_date = effect_date;
    }

    public String getUsage_mode() {
        return usage_mode;
    }

    public void setUsage_mode(String usage_mode) {
        this.usage_mode = usage_mode;
    }

    public boolean isSfqCanuse() {
        return sfqCanuse;
    }

    public void setSfqCanuse(boolean sfqCanuse) {
        this.sfqCanuse = sfqCanuse;
    }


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

    public int getCouponid() {
        return couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Getter for exceed_amount, named without the underscore; its matching setter sits after
     * getExtid and setExtid.
     */
    public int getExceedamount() {
        return exceed_amount;
    }

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public void setExceedamount(int exceed_amount) {
        this.exceed_amount = exceed_amount;
    }

    public String getStartdate() {
        return start_date;
    }

    public void setStartdate(String start_date) {
        this.start_date = start_date;
    }

    public String getEnddate() {
        return end_date;
    }

    public void setEnddate(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Reads use_time; no field is named usetimestr.
     */
    public String getUsetimestr() {
        return use_time;
    }

    public void setUsetimestr(String use_time) {
        this.use_time = use_time;
    }

    public String getCouponstate() {
        return coupon_state;
    }

    public void setCouponstate(String coupon_state) {
        this.coupon_state = coupon_state;
    }

    /**
     * Reads discount_info; couponinfo is only the accessor's name.
     */
    public String getCouponinfo() {
        return discount_info;
    }

    public void setCouponinfo(String discount_info) {
        this.discount_info = discount_info;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscountkind() {
        return discount_kind;
    }

    public void setDiscountkind(String discount_kind) {
        this.discount_kind = discount_kind;
    }

    public String getDiscount_kind_str() {
        return discount_kind_str;
    }

    public void setDiscount_kind_str(String discount_kind_str) {
        this.discount_kind_str = discount_kind_str;
    }

    public String getDiscounttype() {
        return discount_type;
    }

    public void setDiscounttype(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * enddatestr is independent of end_date, so setting one does not update the other.
     */
    public String getEnddatestr() {
        return enddatestr;
    }

    public void setEnddatestr(String enddatestr) {
        this.enddatestr = enddatestr;
    }

    /**
     * Reads and writes ext_name under the parkpotname accessor name, which is unrelated to the
     * parkpotid field.
     */
    public String getParkpotname() {
        return ext_name;
    }

    public void setParkpotname(String ext_name) {
        this.ext_name = ext_name;
    }
}
