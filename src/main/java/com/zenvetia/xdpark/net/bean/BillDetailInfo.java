/*
 * Holds one bill's detail and uses the same accessor names BaseDetailResponse uses for coupon,
 * amounts, hphm, times, pay mode and discount. Here, though, each field carries the same name as
 * its accessor. It also adds two separate name fields, parkpointname and parkpotname, each with
 * its own accessors.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class BillDetailInfo implements Serializable {
	/**
	 * parkpointname and parkpotname are independent fields, so setting one leaves the other
	 * unchanged.
	 */
	private String parkpointname;
	private String couponname;
	/**
	 * paymenttotal, payment and paypreferential are independent ints that default to 0. Nothing
	 * here checks that they add up.
	 */
	private int paymenttotal;
	/**
	 * hphm and hpzlstr are read through getHphm and getHpzlstr, the accessors that in
	 * BaseDetailResponse read plate_no and plate_type_str.
	 */
	private String hphm;
	private String hpzlstr;
	private String parktimestr;
	private String leavetimestr;
	private String paymodestr;
	private String discountkind;
	private int payment;
	private int paypreferential;
	/**
	 * Times and labels stay as raw strings, with no parsing or formatting.
	 */
	private String lastpaytime;
	private String leavebusinesstypestr;
	private String parkpotname;

	public String getCouponname() {
		return couponname;
	}

	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}

	public int getPaymenttotal() {
		return paymenttotal;
	}

	public void setPaymenttotal(int paymenttotal) {
		this.paymenttotal = paymenttotal;
	}

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public String getHpzlstr() {
		return hpzlstr;
	}

	public void setHpzlstr(String hpzlstr) {
		this.hpzlstr = hpzlstr;
	}

	public String getParktimestr() {
		return parktimestr;
	}

	public void setParktimestr(String parktimestr) {
		this.parktimestr = parktimestr;
	}

	public String getLeavetimestr() {
		return leavetimestr;
	}

	public void setLeavetimestr(String leavetimestr) {
		this.leavetimestr = leavetimestr;
	}

	public String getPaymodestr() {
		return paymodestr;
	}

	public void setPaymodestr(String paymodestr) {
		this.paymodestr = paymodestr;
	}

	public String getDiscountkind() {
		return discountkind;
	}

	public void setDiscountkind(String discountkind) {
		this.discountkind = discountkind;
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

	public String getLastpaytime() {
		return lastpaytime;
	}

	public void setLastpaytime(String lastpaytime) {
		this.lastpaytime = lastpaytime;
	}

	public String getLeavebusinesstypestr() {
		return leavebusinesstypestr;
	}

	public void setLeavebusinesstypestr(String leavebusinesstypestr) {
		this.leavebusinesstypestr = leavebusinesstypestr;
	}

	public String getParkpotname() {
		return parkpotname;
	}

	public void setParkpotname(String parkpotname) {
		this.parkpotname = parkpotname;
	}

	public String getParkpointname() {
		return parkpointname;
	}

	public void setParkpointname(String parkpointname) {
		this.parkpointname = parkpointname;
	}
}
