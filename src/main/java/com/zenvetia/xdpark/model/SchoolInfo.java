package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A school with parking around it: its name and address, BD-09 position (baidu_la, baidu_lo) and
 * the device-side position (latitude, longitude) sent with the park list request.
 */
public class SchoolInfo implements Serializable {
    private String schoolid;
    private String school_name;
    private String address;
    private double baidu_la;
    private double baidu_lo;
    private double latitude;
    private double longitude;

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getAddress() {
        return address;
    }

    public double getBaidu_la() {
        return baidu_la;
    }

    public void setBaidu_la(double baidu_la) {
        this.baidu_la = baidu_la;
    }

    public double getBaidu_lo() {
        return baidu_lo;
    }

    public void setBaidu_lo(double baidu_lo) {
        this.baidu_lo = baidu_lo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
