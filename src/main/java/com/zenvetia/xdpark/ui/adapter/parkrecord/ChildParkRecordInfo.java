/*
 * One unpaid parking record inside a group of the arrears list (GroupParkRecordsAdapter): the
 * record's fields, taken from a ParkRecordInfoItem, and whether it is ticked for payment (select)
 * and may be ticked (enable).
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import com.zenvetia.xdpark.model.ParkRecordInfoItem;

import java.io.Serializable;

/**
 * It is Serializable with only String, int and boolean fields, so a whole record can be put into a
 * Bundle or Intent.
 */
public class ChildParkRecordInfo implements Serializable {
    private String uuid;
    private String groupid;
    private String group_name;
    private String parkpotid;
    private String park_name;
    private String plate_no;
    private String plate_type;
    private String park_time_str;
    private String leave_time_str;
    private String business_state;
    private String leave_business_type;
    /**
     * GroupParkRecordsAdapter.due computes paymenttotal - (payment + paypreferential) and formats
     * it with fen2yuan. For example, 1500 - (500 + 200) = 800.
     */
    private int paymenttotal;
    private int payment;
    private int paypreferential;
    private int activityid;
    private String activity_prompt;
    private String service_type;
    private String authenticated_state;
    private String wtsj;
    private int qfts;
    private String is_show;
    private String is_evaluate;
    private String shop_cert_state;
    private String is_quickpay_secret;
    /**
     * Starts false. The screen sets it, and the adapter only draws pay_tick_c or radio1_0 from it.
     */
    private boolean select;
    /**
     * Starts true so a new record can be ticked. When false, the adapter draws its tick at alpha
     * 0.4 and the whole row at 0.6.
     */
    private boolean enable = true;

    /**
     * Leaves every String null, every int 0, select false and enable true.
     */
    public ChildParkRecordInfo() {
    }

    /**
     * The record's fields, not ticked, tickable.
     */
    public ChildParkRecordInfo(ParkRecordInfoItem item) {
        // Copies each value once from the item, which must be non-null. Later changes to the item
        // do not reach this object.
        uuid = item.getUuid();
        groupid = item.getGroupid();
        group_name = item.getGroup_name();
        parkpotid = item.getParkpotid();
        park_name = item.getPark_name();
        plate_no = item.getPlate_no();
        plate_type = item.getPlate_type();
        park_time_str = item.getPark_time_str();
        leave_time_str = item.getLeave_time_str();
        business_state = item.getBusiness_state();
        leave_business_type = item.getLeave_business_type();
        // The source getters use underscores (getPayment_total, getPay_preferential), but the
        // fields here do not. Keep both names in mind when adding fields.
        paymenttotal = item.getPayment_total();
        payment = item.getPayment();
        paypreferential = item.getPay_preferential();
        activityid = item.getActivityid();
        activity_prompt = item.getActivity_prompt();
        service_type = item.getService_type();
        authenticated_state = item.getAuthenticated_state();
        wtsj = item.getWtsj();
        qfts = item.getQfts();
        is_show = item.getIs_show();
        is_evaluate = item.getIs_evaluate();
        shop_cert_state = item.getShop_cert_state();
        is_quickpay_secret = item.getIs_quickpay_secret();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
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

    public String getPark_time_str() {
        return park_time_str;
    }

    public void setPark_time_str(String park_time_str) {
        this.park_time_str = park_time_str;
    }

    public String getLeave_time_str() {
        return leave_time_str;
    }

    public void setLeave_time_str(String leave_time_str) {
        this.leave_time_str = leave_time_str;
    }

    public String getBusiness_state() {
        return business_state;
    }

    public void setBusiness_state(String business_state) {
        this.business_state = business_state;
    }

    public String getLeave_business_type() {
        return leave_business_type;
    }

    public void setLeave_business_type(String leave_business_type) {
        this.leave_business_type = leave_business_type;
    }

    /**
     * The three amounts are ints with no range check. They are only combined in
     * GroupParkRecordsAdapter.due, which does not clamp the result.
     */
    public int getPaymenttotal() {
        return paymenttotal;
    }

    public void setPaymenttotal(int paymenttotal) {
        this.paymenttotal = paymenttotal;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPaypreferential() {
        return paypreferential;
    }

    public void setPaypreferential(int paypreferential) {
        this.paypreferential = paypreferential;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getActivity_prompt() {
        return activity_prompt;
    }

    public void setActivity_prompt(String activity_prompt) {
        this.activity_prompt = activity_prompt;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getAuthenticated_state() {
        return authenticated_state;
    }

    public void setAuthenticated_state(String authenticated_state) {
        this.authenticated_state = authenticated_state;
    }

    public String getWtsj() {
        return wtsj;
    }

    public void setWtsj(String wtsj) {
        this.wtsj = wtsj;
    }

    public int getQfts() {
        return qfts;
    }

    public void setQfts(int qfts) {
        this.qfts = qfts;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getShop_cert_state() {
        return shop_cert_state;
    }

    public void setShop_cert_state(String shop_cert_state) {
        this.shop_cert_state = shop_cert_state;
    }

    public String getIs_quickpay_secret() {
        return is_quickpay_secret;
    }

    public void setIs_quickpay_secret(String is_quickpay_secret) {
        this.is_quickpay_secret = is_quickpay_secret;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changing the tick does not refresh anything. The list shows it only after the adapter
     * rebinds the row, for example after notifyDataSetChanged.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * As with setSelect, the dimmed look appears only after the row is bound again.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
