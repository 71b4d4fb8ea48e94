/*
 * Serializable record of one parking session, carrying spot and vehicle, entry and leave times as
 * text, owed, paid and discounted amounts as ints, and several status codes as strings. It has no
 * logic: each field has a plain getter and setter, and the documented rules for choosing a status
 * and a display time are applied by callers. Beyond the documented fields it also holds a
 * selection flag, grouping, activity, evaluation, shop certificate and quick-pay values.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ParkRecordInfoItem implements Serializable {


    /**
     * uuid:停车⾏行行为唯唯⼀一id
     * parkpotid:车位id
     * plate_type:车牌颜⾊色
     * plate_no:车牌号
     * service_type:状态状态：1 进⾏行行中，2 已缴费待离开，
     * 3 已缴费已离开，4历史记录
     * business_state:业务状态4、历史记录数据，但是交易还没付款，
     * ⻋车辆状态:   0 在场，1 离场，2 ⼊入场待确认，3 出场待确认，4：⼊入场待通⾏行行
     * park_time_str:停⻋车时间
     * leave_time_str:离场时间
     * park_name:车位名称
     * leave_business_type:进⾏行行中数据，先取leave_busniss_tjytpe， 如果有则保持0跟1的状态。没有取state值（0，1，2，3）。历史数据取business_state
     * 状态状态，1，4与2，3 保持相同
     * 2、3的 display_str：离场时间
     * 1、4的 display_str：停⻋车时间
     * payment_total:应收费⽤用
     * payment:已收
     * pay_preferential:优惠
     * authenticated_state:认证状态
     * group_name:班级名称
     * is_show:0是显示，1不显示
     * payment_total不为0时，使⽤用应收文案
     */

    private String business_state;
    private String leave_business_type;
    private String uuid;
    private String parkpotid;
    private String plate_type;
    private String plate_no;
    /**
     * Entry and leave times are preformatted strings; nothing here parses or compares them.
     */
    private String park_time_str;
    private String leave_time_str;
    /**
     * Activity prompt text stays null when no activity message was set.
     */
    private String activity_prompt;
    /**
     * Amounts are primitive ints, so absent values read as 0; no relation such as paid plus
     * discount equalling the total is enforced here.
     */
    private int payment_total;
    private int payment;
    private int pay_preferential;
    private String park_name;
    /**
     * Service type is text, so codes such as 1 to 4 are compared as strings, not numbers.
     */
    private String service_type;


    /**
     * Authentication state and group fields are plain strings set from outside; groupid and
     * group_name are not kept in step by this class.
     */
    private String authenticated_state;
    private String group_name;
    private String groupid;
    private String wtsj;
    /**
     * Primitive int that reads as 0 when never set.
     */
    private int qfts;
    /**
     * Show flag is text; with 0 meaning shown and 1 hidden, an unset null matches neither value.
     */
    private String is_show;
    /**
     * Selection flag is not among the documented fields; it starts false and changes only through
     * setSelect.
     */
    private boolean isSelect;
    /**
     * Activity id is a primitive int, so it reads as 0 when unset.
     */
    private int activityid;
    /**
     * Evaluation and shop certificate states are strings with no fixed set of values checked here.
     */
    private String is_evaluate;
    private String shop_cert_state;
    private String is_quickpay_secret;//1首次缴费，后面都可以免密缴费

    public String getActivity_prompt() {
        return activity_prompt;
    }

    public void setActivity_prompt(String activity_prompt) {
        this.activity_prompt = activity_prompt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getBusiness_state() {
        return business_state;
    }

    public void setBusiness_state(String business_state) {
        this.business_state = business_state;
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

    public String getLeave_business_type() {
        return leave_business_type;
    }

    public void setLeave_business_type(String leave_business_type) {
        this.leave_business_type = leave_business_type;
    }

    public int getPayment_total() {
        return payment_total;
    }

    public void setPayment_total(int payment_total) {
        this.payment_total = payment_total;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPay_preferential() {
        return pay_preferential;
    }

    public void setPay_preferential(int pay_preferential) {
        this.pay_preferential = pay_preferential;
    }

    public String getAuthenticated_state() {
        return authenticated_state;
    }

    public void setAuthenticated_state(String authenticated_state) {
        this.authenticated_state = authenticated_state;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     * Named isSelect rather than after the field, so bean-style tools see this property as select,
     * matching setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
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
}
