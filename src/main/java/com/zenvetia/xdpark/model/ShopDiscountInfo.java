/*
 * Carries one shop discount activity. It holds the activity's id and name, where tapping it should
 * lead, its date mode and validity window, and an HTML detail body. It also records how many
 * coupons remain overall and for the day, and whether the shop joins today. Every member is a
 * private field with a plain getter and setter, with no logic or checks of its own.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ShopDiscountInfo implements Serializable {
    private int activityid; // 活动 id
    private String redirect_type; // 跳转平台，  SSTAGGER  （铂特停车小程序）  YLD   (易来多美食小程序) inner   （内部H5）
    private String activity_name; // 活动名称
    private String activity_date_mode; // W weekly 每周7天内有效 D daily YYYY-mm-dd 具体日期,如 2017-06-07
    /**
     * Holds HTML markup, so it has to be rendered as HTML rather than shown as plain text.
     */
    private String activity_info; // 活动详情 html格式
    /**
     * Start and end dates are plain Strings, so a range check needs parsing first; comparing them
     * as text orders correctly only if both use the same zero-padded year-month-day layout.
     */
    private String start_date; // 券有效开始日期
    private String end_date; // 券有效结束日期
    private String third_url; // 活动URL     可能为空
    /**
     * A value of -1 is a sentinel, not a count, so any code that decrements the value or tests
     * remain_count > 0 must handle -1 first; day_remain_count follows the same rule.
     */
    private int remain_count; // 剩余张数 -1 表示无限张数可领取
    private int day_remain_count; // day_remain_count 字段 表示该（当日）商户在易来多平台下剩余领取张数 -1时表示 无限制张数  (如果规则设定为该平台 在一周内无限制领取，而也无当日领取张数的限制)，总领取条数限制与易来多 相同
    /**
     * A one-letter String, not a boolean; "Y".equals(getDay_is_join()) tests it and returns false
     * on null instead of throwing.
     */
    private String day_is_join;  //     当日是否参加  Y 是, N 否。
    private String sign_pwd; //     签名密码

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_date_mode() {
        return activity_date_mode;
    }

    public void setActivity_date_mode(String activity_date_mode) {
        this.activity_date_mode = activity_date_mode;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getThird_url() {
        return third_url;
    }

    public void setThird_url(String third_url) {
        this.third_url = third_url;
    }

    public int getRemain_count() {
        return remain_count;
    }

    public void setRemain_count(int remain_count) {
        this.remain_count = remain_count;
    }

    public int getDay_remain_count() {
        return day_remain_count;
    }

    public void setDay_remain_count(int day_remain_count) {
        this.day_remain_count = day_remain_count;
    }

    public String getDay_is_join() {
        return day_is_join;
    }

    public void setDay_is_join(String day_is_join) {
        this.day_is_join = day_is_join;
    }

    public String getSign_pwd() {
        return sign_pwd;
    }

    public void setSign_pwd(String sign_pwd) {
        this.sign_pwd = sign_pwd;
    }
}
