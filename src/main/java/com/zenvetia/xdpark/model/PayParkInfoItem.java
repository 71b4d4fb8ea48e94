/*
 * Serializable payment data for one parking session: business type code, coupon id, session uuid,
 * and total, paid and discounted amounts as ints.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class PayParkInfoItem implements Serializable {
    private String business_type;
    /**
     * Coupon id is a single primitive int, so an unset value reads as 0.
     */
    private int couponids;
    private String uuid;
    /**
     * No check here ties the total, the payment and the discount together.
     */
    private int payment_total;
    private int payment;
    private int pay_preferential;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    /**
     * Accessors join the words of pay_preferential and business_type, so bean-style properties
     * read paypreferential and businesstype rather than the field names.
     */
    public int getPaypreferential() {
        return pay_preferential;
    }

    public void setPaypreferential(int pay_preferential) {
        this.pay_preferential = pay_preferential;
    }

    public int getCouponids() {
        return couponids;
    }

    public void setCouponids(int couponids) {
        this.couponids = couponids;
    }

    //停车业务类型：
    // D 代收
    // G 工单
    // O 访客支付
    // A 后付费(路边停车）

    public String getBusinesstype() {
        return business_type;
    }

    public void setBusinesstype(String business_type) {
        this.business_type = business_type;
    }

}
