/*
 * Holds one parking pre-order. It records the order id, the plate number, the lot's id, name and
 * address, and the lot's position in both the baidu_ and gcj_ coordinate pairs. The start and
 * creation times are kept as text. Every member is a private field with a plain getter and setter
 * and no other logic, and the class is Serializable, made only of Strings and doubles.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class SstaggerpreParkOrder implements Serializable {
    private String orderid; //     # 订单号
    private String plate_no; //     # 车牌号
    private String parkpotid; //  # 停车场ID
    private String parkpot_name; //   # 停车场名称
    private String address; //   # 停车场地址
    /**
     * Coordinates are primitive doubles, so an unset value reads as 0.0 rather than null, and
     * callers cannot tell a missing coordinate from a real 0.0.
     */
    private double baidu_lo; //  # 百度经度
    private double baidu_la; //  # 百度纬度
    private double gcj_lo; //  # 高德经度
    private double gcj_la; //  # 高德纬度
    /**
     * Both times are Strings, so ordering them or working out a duration requires parsing them
     * first.
     */
    private String valid_starttime_str; //  # 有效起始时间
    private String create_time_str; //  # 创建时间

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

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

    public String getValid_starttime_str() {
        return valid_starttime_str;
    }

    public void setValid_starttime_str(String valid_starttime_str) {
        this.valid_starttime_str = valid_starttime_str;
    }

    public String getCreate_time_str() {
        return create_time_str;
    }

    public void setCreate_time_str(String create_time_str) {
        this.create_time_str = create_time_str;
    }
}
