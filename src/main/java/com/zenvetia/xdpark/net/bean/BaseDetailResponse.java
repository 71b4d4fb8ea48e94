/*
 * Holds the detail of one record: an image path, a held time, a coupon, three amounts, plate and
 * plate type text, entry and leave times, pay mode, discount kind, last pay time, leave business
 * type and several state strings. Most accessors use condensed names that differ from the
 * snake_case fields they read. The last three state fields instead keep accessors named after the
 * fields.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class BaseDetailResponse implements Serializable{
	private String imgpath;
	/**
	 * getParktimes and setParktimes read and write holding_time, not a field named parktimes. A
	 * field-based mapper and a getter-based one therefore see different names for this value.
	 */
	private String holding_time;
	private String coupon_name;
	/**
	 * payment_total, payment and pay_preferential are separate ints, each reading 0 if never set.
	 * No total is computed from the other two here.
	 */
	private int payment_total;
	/**
	 * getHphm and getHpzlstr read plate_no and plate_type_str. BillDetailInfo has accessors with
	 * these same names over fields spelled hphm and hpzlstr, so the two classes share accessor
	 * names but not field names.
	 */
	private String plate_no;
	private String plate_type_str;
	private String park_time_str;
	private String leave_time_str;
	private String pay_mode_str;
	private String discount_kind;
	private int payment;
	private int pay_preferential;
	private String last_pay_time;
	private String leave_business_type_str;
	private String authenticated_state;
	private String shop_cert_state;
	/**
	 * has_third_pay and the state fields are strings, not booleans, so callers compare text values
	 * and must allow for null.
	 */
	private String has_third_pay;
	private String invoice_state;

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getParktimes() {
		return holding_time;
	}

	public void setParktimes(String parktimes) {
		this.holding_time = parktimes;
	}

	public String getCouponname() {
		return coupon_name;
	}

	public void setCouponname(String couponname) {
		this.coupon_name = couponname;
	}

	public int getPaymenttotal() {
		return payment_total;
	}

	public void setPaymenttotal(int paymenttotal) {
		this.payment_total = paymenttotal;
	}

	public String getHphm() {
		return plate_no;
	}

	public void setHphm(String hphm) {
		this.plate_no = hphm;
	}

	public String getHpzlstr() {
		return plate_type_str;
	}

	public void setHpzlstr(String hpzlstr) {
		this.plate_type_str = hpzlstr;
	}

	public String getParktimestr() {
		return park_time_str;
	}

	public void setParktimestr(String parktimestr) {
		this.park_time_str = parktimestr;
	}

	public String getLeavetimestr() {
		return leave_time_str;
	}

	public void setLeavetimestr(String leavetimestr) {
		this.leave_time_str = leavetimestr;
	}

	public String getPaymodestr() {
		return pay_mode_str;
	}

	public void setPaymodestr(String paymodestr) {
		this.pay_mode_str = paymodestr;
	}

	public String getDiscountkind() {
		return discount_kind;
	}

	public void setDiscountkind(String discountkind) {
		this.discount_kind = discountkind;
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

	public String getLastpaytime() {
		return last_pay_time;
	}

	public void setLastpaytime(String lastpaytime) {
		this.last_pay_time = lastpaytime;
	}

	public String getLeavebusinesstypestr() {
		return leave_business_type_str;
	}

	public void setLeavebusinesstypestr(String leavebusinesstypestr) {
		this.leave_business_type_str = leavebusinesstypestr;
	}

	public String getHasthirdpay() {
		return has_third_pay;
	}

	public void setHasthirdpay(String hasThirdPay) {
		this.has_third_pay = hasThirdPay;
	}

	public String getInvoice_state() {
		return invoice_state;
	}

	public void setInvoice_state(String invoice_state) {
		this.invoice_state = invoice_state;
	}

	public String getShop_cert_state() {
		return shop_cert_state;
	}

	public void setShop_cert_state(String shop_cert_state) {
		this.shop_cert_state = shop_cert_state;
	}

	public String getAuthenticated_state() {
		return authenticated_state;
	}

	public void setAuthenticated_state(String authenticated_state) {
		this.authenticated_state = authenticated_state;
	}
}
