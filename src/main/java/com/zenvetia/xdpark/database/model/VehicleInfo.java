/*
 * Describes one vehicle's current parking session and payment status as a Serializable bean: where
 * it is parked, its plate, held and free time, amounts owed or paid, an outside trade record and
 * many String flags. Every member is a plain getter or setter with no validation or derived value,
 * so fields such as payment and payment_total are only as consistent as the code that sets them.
 * Several accessor names differ from the fields they wrap, which matters when searching or
 * renaming.
 */
package com.zenvetia.xdpark.database.model;

import java.io.Serializable;

public class VehicleInfo implements Serializable {
    /**
     * park_state and the plate fields are Strings, and no allowed values are checked here.
     */
    private String parkpointid, groupid, park_name, parklotnum, uuid, park_state, plate_no, plate_type;
    /**
     * Flags such as is_share and is_auto_pay are Strings, and last_pay_time is text with no format
     * checked.
     */
    private String park_time_str, is_share, is_auto_pay, authenticated_state, last_pay_time;
    private String business_type, ratetype, is_property_right_vehicle_pay;
    /**
     * Time is kept twice, as *_time and *_second pairs. Each is set on its own, and neither is
     * derived from the other, so a caller that sets one must also set the other to keep them in
     * step.
     */
    private int free_time, free_second, hoding_time, hoding_second, payment, pay_preferential, payment_total, repay_count;
    /**
     * repaycount_warn is reached through getRepay_count_warn, which adds an underscore the field
     * name lacks.
     */
    private int out_trade_totalfee, repaycount_warn, freeperiod_after_pay;
    private String park_business_type, out_trade_no, out_trade_time, service_type, is_suggest, is_hide_business;
    private String agr_state, is_evaluate, is_quickpay_secret, is_msg_push, is_parkpot_prepay;
    private String shop_cert_state;//服务商认证状态

    public String getShop_cert_state() {
        return shop_cert_state;
    }

    public void setShop_cert_state(String shop_cert_state) {
        this.shop_cert_state = shop_cert_state;
    }

    public String getPlate_type() {
        return plate_type;
    }

    public void setPlate_type(String plate_type) {
        this.plate_type = plate_type;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getAuthenticated_state() {
        return authenticated_state;
    }

    public void setAuthenticated_state(String authenticated_state) {
        this.authenticated_state = authenticated_state;
    }

    public String getIs_auto_pay() {
        return is_auto_pay;
    }

    public void setIs_auto_pay(String is_auto_pay) {
        this.is_auto_pay = is_auto_pay;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPark_state() {
        return park_state;
    }

    public void setPark_state(String park_state) {
        this.park_state = park_state;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     * Named Extid but reads parkpointid, and there is no getter named after that field in this
     * class.
     */
    public String getExtid() {
        return parkpointid;
    }

    public void setExtid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public String getParklotnum() {
        return parklotnum;
    }

    public void setParklotnum(String parklotnum) {
        this.parklotnum = parklotnum;
    }

    public String getPark_time_str() {
        return park_time_str;
    }

    public void setPark_time_str(String park_time_str) {
        this.park_time_str = park_time_str;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    /**
     * repay_count and repaycount_warn are independent ints, and this class never compares them.
     */
    public int getRepay_count() {
        return repay_count;
    }

    public void setRepay_count(int repay_count) {
        this.repay_count = repay_count;
    }

    /**
     * Reads hoding_time; the accessor and field are spelled differently, so a search for one name
     * misses the other, and the same holds for getHolding_second.
     */
    public int getHolding_time() {
        return hoding_time;
    }

    public void setHolding_time(int hoding_time) {
        this.hoding_time = hoding_time;
    }

    /**
     * Returned as stored; this class never sums payment and pay_preferential into it, and an unset
     * total reads 0.
     */
    public int getPayment_total() {
        return payment_total;
    }

    public void setPayment_total(int payment_total) {
        this.payment_total = payment_total;
    }

    public int getPay_preferential() {
        return pay_preferential;
    }

    public void setPay_preferential(int pay_preferential) {
        this.pay_preferential = pay_preferential;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    /**
     * free_time and free_second are separate fields, and setting one leaves the other unchanged.
     */
    public int getFree_time() {
        return free_time;
    }

    public void setFree_time(int free_time) {
        this.free_time = free_time;
    }

    public int getHolding_second() {
        return hoding_second;
    }

    public void setHolding_second(int hoding_second) {
        this.hoding_second =hoding_second;
    }

    public int getFree_second() {
        return free_second;
    }

    public void setFree_second(int free_second) {
        this.free_second = free_second;
    }

    public String getLast_pay_time() {
        return last_pay_time;
    }

    public void setLast_pay_time(String last_pay_time) {
        this.last_pay_time = last_pay_time;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getRatetype() {
        return ratetype;
    }

    public void setRatetype(String ratetype) {
        this.ratetype = ratetype;
    }

    public String getPark_business_type() {
        return park_business_type;
    }

    public void setPark_business_type(String park_business_type) {
        this.park_business_type = park_business_type;
    }

    public int getRepay_count_warn() {
        return repaycount_warn;
    }

    public void setRepay_count_warn(int repaycount_warn) {
        this.repaycount_warn = repaycount_warn;
    }

    /**
     * An int like the other amounts; it is not tied to payment or payment_total by any code here.
     */
    public int getOut_trade_totalfee() {
        return out_trade_totalfee;
    }

    public void setOut_trade_totalfee(int out_trade_totalfee) {
        this.out_trade_totalfee = out_trade_totalfee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getOut_trade_time() {
        return out_trade_time;
    }

    public void setOut_trade_time(String out_trade_time) {
        this.out_trade_time = out_trade_time;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getIs_suggest() {
        return is_suggest;
    }

    public void setIs_suggest(String is_suggest) {
        this.is_suggest = is_suggest;
    }

    public String getIs_hide_business() {
        return is_hide_business;
    }

    public void setIs_hide_business(String is_hide_business) {
        this.is_hide_business = is_hide_business;
    }


    /**
     * An int kept as given with no range check, so negative values pass through unchanged.
     */
    public int getFreeperiod_after_pay() {
        return freeperiod_after_pay;
    }

    public void setFreeperiod_after_pay(int freeperiod_after_pay) {
        this.freeperiod_after_pay = freeperiod_after_pay;
    }

    public String getAgr_state() {
        return agr_state;
    }

    public void setAgr_state(String agr_state) {
        this.agr_state = agr_state;
    }

    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getIs_quickpay_secret() {
        return is_quickpay_secret;
    }

    public void setIs_quickpay_secret(String is_quickpay_secret) {
        this.is_quickpay_secret = is_quickpay_secret;
    }

    public String getIs_msg_push() {
        return is_msg_push;
    }

    public void setIs_msg_push(String is_msg_push) {
        this.is_msg_push = is_msg_push;
    }

    /**
     * Like the other is_ fields here, a String flag, so an unset flag reads null rather than
     * false, and callers must handle null before comparing it.
     */
    public String getIs_parkpot_prepay() {
        return is_parkpot_prepay;
    }

    public void setIs_parkpot_prepay(String is_parkpot_prepay) {
        this.is_parkpot_prepay = is_parkpot_prepay;
    }

    public String getIs_property_right_vehicle_pay() {
        return is_property_right_vehicle_pay;
    }

    public void setIs_property_right_vehicle_pay(String is_property_right_vehicle_pay) {
        this.is_property_right_vehicle_pay = is_property_right_vehicle_pay;
    }
}
