/*
 * Serializable carrier for one activity's details, read and written through public getter and
 * setter pairs with no checks or conversion. Several fields have two pairs under different names:
 * getHead_img and getHeadimg, getError_msg and getErrmsg, getActivity_name and getActivityname,
 * and the matching date, info and image accessors each read and write one shared field. A value
 * set through either name is what both names return. The int activityid reads 0 until set, and
 * every string stays null until set.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 获取活动返回信息
 */

public class GetActivityResponse implements Serializable {

    private String error_msg; //er_msg 	N 	 	错误信息 [4004;没有充值活动;1000;0.00;规则一2,规则二3 ]	C (16，0)
    private String head_img; //head_img 	N 	 	活动中间图片 	C (64，0)
    private int activityid; //activityid 	N 	 	活动id 	I (4，0)
    private String activity_name; //activity_name 	N 	 	活动名称 	C (64，0)
    private String activity_date_mode; //activity_date_mode 	N 	 	日期模式 	C (4，0)
    private String start_date; //start_date 	N 	 	开始日期 	D (6，0)
    private String end_date; //end_date 	N 	 	结束日期 	D (6，0)
    private String activity_info; //activity_info 	N 	 	活动介绍 [{“id”:1,”info”:”...”},{“id”:2,”info”:”...”}]	C (64，0)
    private String activity_img; //activity_img 	N 	 	活动头部图片 	C (64，0)
    private String is_join; //is_join 	N 	 	是否参与活动 Y-参与 N-不参与	C (4，0)
    private String sign_pwd; //sign_pwd 	N 	 	签名密匙 	C(32,0)
    /**
     * third_url and redirect_type have no format notes; like the other strings they are stored as
     * given and stay null until their setters run.
     */
    private String third_url;
    private String redirect_type;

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

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getThird_url() {
        return third_url;
    }

    public void setThird_url(String third_url) {
        this.third_url = third_url;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * Second accessor pair for head_img, so a write through setHeadimg is what getHead_img
     * returns, and the reverse.
     */
    public String getHeadimg() {
        return head_img;
    }

    public void setHeadimg(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Second accessor pair for error_msg; it shares that field with getError_msg and setError_msg.
     */
    public String getErrmsg() {
        return error_msg;
    }

    public void setErrmsg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * activityid is a primitive int, so an activity that was never set reads 0 rather than null.
     */
    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    /**
     * The collapsed-name accessors from here on mirror the underscore ones above: getActivityname
     * shares activity_name with getActivity_name, and the same holds for the start date, end date,
     * info and image fields.
     */
    public String getActivityname() {
        return activity_name;
    }

    public void setActivityname(String activity_name) {
        this.activity_name = activity_name;
    }

    /**
     * getActivitydate returns activity_date_mode, the same value getActivity_date_mode gives, not
     * a separate date field.
     */
    public String getActivitydate() {
        return activity_date_mode;
    }

    public void setActivitydate(String activity_date_mode) {
        this.activity_date_mode = activity_date_mode;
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

    public String getActivityinfo() {
        return activity_info;
    }

    public void setActivityinfo(String activity_info) {
        this.activity_info = activity_info;
    }

    public String getActivityimg() {
        return activity_img;
    }

    public void setActivityimg(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    /**
     * sign_pwd is held as a plain string and handed back unchanged.
     */
    public String getSign_pwd() {
        return sign_pwd;
    }

    public void setSign_pwd(String sign_pwd) {
        this.sign_pwd = sign_pwd;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }
}
