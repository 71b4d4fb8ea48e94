/*
 * Carries one charging business record: station and connector details, start and end times,
 * electricity, payment figures and a pay-mode label. Each accessor pair reads or writes exactly
 * one private field, with no validation or conversion. Several accessors drop underscores or
 * change case relative to their field, so the field, not the method, names the stored value.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class EvBusinessInfo implements Serializable {
    /**
     * This status is a numeric code and reads as 0 when unset, unlike rstatus below, which is kept
     * as a string.
     */
    private int charge_status;
    private String rstatus;
    private String station_name;
    private String uuid;
    private String connector_sn;
    private String charging_starttime;
    private String charging_endtime;
    /**
     * Electricity is held as a double, so sums or comparisons carry binary floating-point
     * rounding; format it before display.
     */
    private double electricity;
    private String station_address;
    private String parklotnum;
    /**
     * payment_total, payment and pay_preferential are ints with no unit conversion in this class,
     * so arithmetic on them is integer arithmetic.
     */
    private int payment_total;
    private String leave_business_type;
    private int payment;
    private int pay_preferential;
    private String paymode_str;
    private int optunitid;

    /**
     * getrStatus and setrStatus have a lower-case r before the capital S and map to the
     * all-lower-case field rstatus.
     */
    public String getrStatus() {
        return rstatus;
    }

    public void setrStatus(String rStatus) {
        this.rstatus = rStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    /**
     * The connector accessors drop the underscore: getConnectorsn reads connector_sn.
     */
    public String getConnectorsn() {
        return connector_sn;
    }

    public void setConnectorsn(String connectorsn) {
        this.connector_sn = connectorsn;
    }

    public int getCharge_status() {
        return charge_status;
    }

    public void setCharge_status(int charge_status) {
        this.charge_status = charge_status;
    }

    /**
     * getStarttime and getEndtime return the charging_starttime and charging_endtime strings as
     * given; no date parsing happens here.
     */
    public String getStarttime() {
        return charging_starttime;
    }

    public void setStarttime(String starttime) {
        this.charging_starttime = starttime;
    }

    public String getEndtime() {
        return charging_endtime;
    }

    public void setEndtime(String endtime) {
        this.charging_endtime = endtime;
    }

    public double getElectricity() {
        return electricity;
    }

    public void setElectricity(double electricity) {
        this.electricity = electricity;
    }

    public String getStation_address() {
        return station_address;
    }

    public void setStation_address(String station_address) {
        this.station_address = station_address;
    }

    public String getParklotnum() {
        return parklotnum;
    }

    public void setParklotnum(String parklotnum) {
        this.parklotnum = parklotnum;
    }

    public int getPaymenttotal() {
        return payment_total;
    }

    public void setPaymenttotal(int paymenttotal) {
        this.payment_total = paymenttotal;
    }

    public String getLeave_business_type() {
        return leave_business_type;
    }

    public void setLeave_business_type(String leave_business_type) {
        this.leave_business_type = leave_business_type;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPaypreferential() {
        return pay_preferential;
    }

    public void setPaypreferential(int paypreferential) {
        this.pay_preferential = paypreferential;
    }

    public String getPaymodestr() {
        return paymode_str;
    }

    public void setPaymodestr(String paymodestr) {
        this.paymode_str = paymodestr;
    }

    public int getOptunitid() {
        return optunitid;
    }

    public void setOptunitid(int optunitid) {
        this.optunitid = optunitid;
    }
}
