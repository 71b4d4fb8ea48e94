/*
 * Serializable reservation order: site and spot names, plate, outpatient number and alias,
 * creation time, order date, status and remark, a cancel flag, order id, and three longitude and
 * latitude pairs. The class has no logic; each field is read and written through a plain accessor.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ReserveOrderInfo implements Serializable {

    private String hub_name;
    private String parkpot_name;
    private String plate_no;
    private String plate_type;
    /**
     * Outpatient number and alias are stored as given, with no format check.
     */
    private String outpatient_no;
    /**
     * Creation time and order date are kept as text; nothing here parses or orders them.
     */
    private String create_time;
    /**
     * Status is a string, so any status codes are compared as text.
     */
    private String status;
    private String remark;
    private String order_date;
    private String outpatient_order_alias;
    /**
     * Three coordinate pairs named for Baidu, GCJ and plain longitude and latitude; no conversion
     * happens here, so each pair must be filled on its own and a reader must take the pair that
     * fits its map.
     */
    private double baidu_lo;
    private double baidu_la;
    private double gcj_lo;
    private double gcj_la;
    private double longitude;
    /**
     * Doubles default to 0.0, so an unset pair reads as the point at 0 latitude, 0 longitude
     * rather than as missing.
     */
    private double latitude;
    /**
     * Cancel flag is text, not a boolean.
     */
    private String is_cancel;
    /**
     * Order id is a string, so ids with leading zeros or letters pass through unchanged.
     */
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHub_name() {
        return hub_name;
    }

    public void setHub_name(String hub_name) {
        this.hub_name = hub_name;
    }

    public String getParkpot_name() {
        return parkpot_name;
    }

    public void setParkpot_name(String parkpot_name) {
        this.parkpot_name = parkpot_name;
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

    public String getOutpatient_no() {
        return outpatient_no;
    }

    public void setOutpatient_no(String outpatient_no) {
        this.outpatient_no = outpatient_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOutpatient_order_alias() {
        return outpatient_order_alias;
    }

    public void setOutpatient_order_alias(String outpatient_order_alias) {
        this.outpatient_order_alias = outpatient_order_alias;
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

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }
}
