/*
 * Carries an activity's details together with a list of DiscountInfoItem entries as a serializable
 * value. Most accessors use names that differ from their fields: getErrmsg reads error_msg,
 * getHeadimg reads head_img, getActivitydate reads activity_date_mode, and the name, start date,
 * end date, info and image accessors follow the same collapsed pattern. Only getList,
 * getActivityid and getIs_join match their field names. Each value is stored and returned
 * unchanged.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 云停车
 */

public class LtSimDiscount implements Serializable {

    private String error_msg;
    /**
     * list holds the same reference given to setList and stays null until then.
     */
    private List<DiscountInfoItem> list;
    /**
     * activityid is a primitive int, so it reads 0 when no activity was set.
     */
    private int activityid;
    private String activity_name;
    private String activity_date_mode;
    private String start_date;
    private String end_date;
    private String activity_info;
    private String activity_img;
    /**
     * is_join is a plain string; this class defines no allowed values for it.
     */
    private String is_join;
    private String head_img;

    public String getHeadimg() {
        return head_img;
    }

    public void setHeadimg(String head_img) {
        this.head_img = head_img;
    }

    public List<DiscountInfoItem> getList() {
        return list;
    }

    public void setList(List<DiscountInfoItem> list) {
        this.list = list;
    }

    public String getErrmsg() {
        return error_msg;
    }

    public void setErrmsg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getActivityname() {
        return activity_name;
    }

    public void setActivityname(String activity_name) {
        this.activity_name = activity_name;
    }

    /**
     * getActivitydate returns activity_date_mode, not a start or end date.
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

}
