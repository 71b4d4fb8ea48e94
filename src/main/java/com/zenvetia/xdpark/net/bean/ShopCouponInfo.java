/*
 * Describes one shop coupon: its code, source, display text, title, state, several date and time
 * marks, the shop name and two integer amounts. Each field is declared beside its own accessors
 * rather than at the top of the class, and each setter stores its argument unchanged. Date and
 * time values stay raw Strings, and the int amounts read 0 when never set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ShopCouponInfo implements Serializable{
    /**
     * 优惠券编码
     */
    private String shop_coupon_code;
    public String getShop_coupon_code() {
        return shop_coupon_code;
    }
    public void setShop_coupon_code(String shop_coupon_code) {
        this.shop_coupon_code = shop_coupon_code;
    }

    /**
     * 优惠券类型
     */
    private String discount_source;

    public String getDiscount_source() {
        return discount_source;
    }

    public void setDiscount_source(String discount_source) {
        this.discount_source = discount_source;
    }

    /**
     * Free text kept as given; no method formats or shortens it.
     */
    private String coupon_info;

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    /**
     * A plain String with no set of accepted values enforced here, so any text passed to the
     * setter is kept.
     */
    private String coupon_state;

    public String getCoupon_state() {
        return coupon_state;
    }

    public void setCoupon_state(String coupon_state) {
        this.coupon_state = coupon_state;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The start, end and effect dates are independent Strings, and nothing checks that start
     * precedes end or that the effect date falls between them.
     */
    private String start_date;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    private String end_date;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }


    private String effect_date;

    public String getEffect_date() {
        return effect_date;
    }

    public void setEffect_date(String effect_date) {
        this.effect_date = effect_date;
    }

    /**
     * use_time and verify_time are separate fields, each changed only by its own setter.
     */
    private String use_time;

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    private String verify_time;

    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    /**
     * Two amounts held as ints, and neither is computed from the other; an unset value stays 0, so
     * a coupon with only discount_amount set to 500 reports full_cut_amount 0.
     */
    private int full_cut_amount;
    private int discount_amount;
    private String shop_name;

    public int getFull_cut_amount() {
        return full_cut_amount;
    }

    public void setFull_cut_amount(int full_cut_amount) {
        this.full_cut_amount = full_cut_amount;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
