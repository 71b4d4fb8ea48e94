/*
 * Carries one shop coupon with its activity: codes, type, state and text, validity and use dates,
 * the activity date range and mode, a third-party link with a redirect type and sign string, two
 * amounts, an activity id and the shops the coupon covers. Because it extends ByPageResponse, the
 * paging fields come with the coupon data. Accessors only store and return values, and every date
 * and state stays a raw string.
 */
package com.zenvetia.xdpark.net.bean;

import java.util.List;

public class GetShopCouponInfoResponse extends ByPageResponse{

	private String activity_name;
	private String shop_coupon_code;
	
	/**
	 * Type and state are strings with no constants defined here, so callers compare exact text
	 * values.
	 */
	private String shop_coupon_type;
	private String coupon_info;
	private String coupon_state;
	private String title;
	/**
	 * start_date, end_date and effect_date are unparsed strings, and nothing here checks that the
	 * start comes before the end.
	 */
	private String start_date;
	private String end_date;
	private String effect_date;
	/**
	 * use_time and verify_time are stored as given and stay null until set.
	 */
	private String use_time;
	private String verify_time;
	/**
	 * The date mode is plain text next to the activity start and end dates, and no logic in this
	 * class combines the mode with those dates.
	 */
	private String activity_date_mode;
	private String activity_start_date;
	private String activity_end_date;
	/**
	 * third_url, sign_pwd and redirect_type are opaque strings passed through unchanged, and the
	 * getters do no encoding or validation.
	 */
	private String third_url;
	private String sign_pwd;
	private String redirect_type;
	/**
	 * Both amounts are ints that default to 0, and this class never applies them to a price.
	 */
	private int full_cut_amount;
	private int discount_amount;
	private int activityid;
	/**
	 * The getter hands back the stored list itself, which is null until set, so changes made
	 * through it reach this object.
	 */
	private List<ShopInfo> shop_list;
	public String getActivity_name() {
		return activity_name;
	}
	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}
	public String getShop_coupon_code() {
		return shop_coupon_code;
	}
	public void setShop_coupon_code(String shop_coupon_code) {
		this.shop_coupon_code = shop_coupon_code;
	}
	public String getShop_coupon_type() {
		return shop_coupon_type;
	}
	public void setShop_coupon_type(String shop_coupon_type) {
		this.shop_coupon_type = shop_coupon_type;
	}
	public String getCoupon_info() {
		return coupon_info;
	}
	public void setCoupon_info(String coupon_info) {
		this.coupon_info = coupon_info;
	}
	public String getCoupon_state() {
		return coupon_state;
	}
	public void setCoupon_state(String coupon_state) {
		this.coupon_state = coupon_state;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getEffect_date() {
		return effect_date;
	}
	public void setEffect_date(String effect_date) {
		this.effect_date = effect_date;
	}
	public String getUse_time() {
		return use_time;
	}
	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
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
	
	public List<ShopInfo> getShop_list() {
		return shop_list;
	}
	public void setShop_list(List<ShopInfo> shop_list) {
		this.shop_list = shop_list;
	}
	public String getVerify_time() {
		return verify_time;
	}
	public void setVerify_time(String verify_time) {
		this.verify_time = verify_time;
	}
	public String getActivity_date_mode() {
		return activity_date_mode;
	}
	public void setActivity_date_mode(String activity_date_mode) {
		this.activity_date_mode = activity_date_mode;
	}
	public String getActivity_start_date() {
		return activity_start_date;
	}
	public void setActivity_start_date(String activity_start_date) {
		this.activity_start_date = activity_start_date;
	}
	public String getActivity_end_date() {
		return activity_end_date;
	}
	public void setActivity_end_date(String activity_end_date) {
		this.activity_end_date = activity_end_date;
	}
	public String getThird_url() {
		return third_url;
	}
	public void setThird_url(String third_url) {
		this.third_url = third_url;
	}
	public String getSign_pwd() {
		return sign_pwd;
	}
	public void setSign_pwd(String sign_pwd) {
		this.sign_pwd = sign_pwd;
	}
	public String getRedirect_type() {
		return redirect_type;
	}
	public void setRedirect_type(String redirect_type) {
		this.redirect_type = redirect_type;
	}
	public int getActivityid() {
		return activityid;
	}
	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}
	
}
