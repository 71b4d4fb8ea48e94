/*
 * Holds one monthly card record's detail: plate, rule name, validity dates, payment and refund
 * data, opening times, and the car parks the card covers. Every value is stored and returned as
 * given. Dates and times stay strings, and nothing here checks that the start date comes before
 * the end date or that the refund stays within the payment.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class MonthlyCarRecordDetailResponse implements Serializable {

    private String plate_no;
    private String plate_type;
    private String rule_name;
    private String valid_startdate;
    private String valid_enddate;
    /**
     * Opening times arrive as a JSON string and are not decoded here, so readers parse it
     * themselves.
     */
    private String open_time_json;
    /**
     * Amounts are ints and read 0 when unset; no unit conversion happens here, so the value keeps
     * whatever unit the reply uses.
     */
    private int payment;
    private String pay_time;
    private String vip_refund_type;
    /**
     * Cancellation and refund values are separate strings; null means only that no value was set.
     */
    private String cancel_date;
    private String refund_time;
    private int refund_payment;
    /**
     * Null until set; each entry is a MonthlyParkList carrying an id, a name and an address.
     */
    private List<MonthlyParkList> parkpot_list;
    private String is_dayparking; //续包月卡车场是否免租金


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

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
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

    public String getOpen_time_json() {
        return open_time_json;
    }

    public void setOpen_time_json(String open_time_json) {
        this.open_time_json = open_time_json;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getVip_refund_type() {
        return vip_refund_type;
    }

    public void setVip_refund_type(String vip_refund_type) {
        this.vip_refund_type = vip_refund_type;
    }

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public int getRefund_payment() {
        return refund_payment;
    }

    public void setRefund_payment(int refund_payment) {
        this.refund_payment = refund_payment;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this record.
     */
    public List<MonthlyParkList> getParkpot_list() {
        return parkpot_list;
    }

    public void setParkpot_list(List<MonthlyParkList> parkpot_list) {
        this.parkpot_list = parkpot_list;
    }

    public String getIs_dayparking() {
        return is_dayparking;
    }

    public void setIs_dayparking(String is_dayparking) {
        this.is_dayparking = is_dayparking;
    }
}
