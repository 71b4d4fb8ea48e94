/*
 * Describes one hub with contact, coordinate, distance, image and text fields, and defines a sort
 * order for hubs. compareTo treats two hubs with the same hubid as equal, otherwise ranks by
 * distance ascending and breaks distance ties by hubid, so sorting puts the nearest hubs first. In
 * a TreeSet or TreeMap, two objects with the same hubid count as one element. Distance is an int
 * set from outside; nothing here computes it from the coordinates.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 集合信息
 */

public class HubInfo implements Serializable, Comparable<HubInfo> {

    private int hubid; //hubid 集合id
    private String hub_name; //hub_name 集合名称
    /**
     * hub_type is held as a String, so the type values in its note are stored as text.
     */
    private String hub_type; //hub_type 集合类型 1 2
    private String address; //address 集合地址
    private String intro; //intro 集合介绍
    private String telephone; //telephone 集合电话
    /**
     * Three coordinate pairs sit side by side: baidu_lo and baidu_la, longitude and latitude, and
     * gcj_lo and gcj_la; none is converted from another here, so each pair must be set on its own.
     */
    private double baidu_lo; //baidu_lo 经度
    private double baidu_la; //baidu_la 纬度
    private double longitude; //longitude GCJ_E
    private double latitude; //latitude GCJ_N
    private double gcj_lo; //gcj_lo 百度谷歌经度
    private double gcj_la; //gcj_la 百度谷歌纬度
    /**
     * distance is in whole metres per its note and is the first sort key in compareTo; it reads 0
     * until set, so an unset hub sorts before any hub with a positive distance.
     */
    private int distance; //distance 距离 单位:m
    private String bg_img; //bg_img 背景
    private String thumb_img; //thumb_img 集合背后
    private String tag_str; //tag_str 权益合集[暂时不用]
    private String notice; //notice 特别说明
    private String remark; //remark 说明
    private String outpatient_order_alias; //outpatient_order_alias 停车预约名称
    private String outpatient_order_tips; //outpatient_order_tips 预约说明

    public int getHubid() {
        return hubid;
    }

    public void setHubid(int hubid) {
        this.hubid = hubid;
    }

    public String getHub_name() {
        return hub_name;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public String getHub_type() {
        return hub_type;
    }

    public void setHub_type(String hub_type) {
        this.hub_type = hub_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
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

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns 0 for equal hubids before distance is looked at, so two objects for hub 7 compare
     * equal even at 100 m and 900 m.
     */
    @Override
    public int compareTo(HubInfo o) {
        if (this.getHubid() == o.getHubid()) {
            return 0;
        } else if (this.getDistance() > o.getDistance()) {
            return 1;
        } else if (this.getDistance() < o.getDistance()) {
            return -1;
        } else {
            // Equal distance with different hubids falls back to hubid order: hubs 5 and 9 both at
            // 200 m give Integer.compare(5, 9) = -1, so hub 5 comes first.
            return Integer.compare(this.getHubid(), o.getHubid());
        }
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getTag_str() {
        return tag_str;
    }

    public void setTag_str(String tag_str) {
        this.tag_str = tag_str;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOutpatient_order_alias() {
        return outpatient_order_alias;
    }

    public void setOutpatient_order_alias(String outpatient_order_alias) {
        this.outpatient_order_alias = outpatient_order_alias;
    }

    public String getOutpatient_order_tips() {
        return outpatient_order_tips;
    }

    public void setOutpatient_order_tips(String outpatient_order_tips) {
        this.outpatient_order_tips = outpatient_order_tips;
    }
}
