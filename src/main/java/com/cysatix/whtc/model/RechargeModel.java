/*
 * Holds one recharge record as plain string fields, with no checks or conversion. Only the time,
 * amount and order code have getters. The user code, mode, balance after, status, third-party
 * serial and isblc can be set but not read back through this class.
 */
package com.cysatix.whtc.model;

/**
 * One wallet recharge record from the recharge history.
 */
public class RechargeModel {

	private String userCode;// 用户编号
	private String rechargmode;// 充值方式
	private String rechargetime;// 充值时间
	private String rechargeafterprice;// 充值后余额
	private String rechargeprice;// 充值金额
	private String rechargestatus;// 充值状态
	private String thirdsn;// 第三方流水号
	private String isblc;
	private String rechargcode;// 充值单号

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setRechargmode(String rechargmode) {
		this.rechargmode = rechargmode;
	}

	public String getRechargetime() {
		return rechargetime;
	}

	public void setRechargetime(String rechargetime) {
		this.rechargetime = rechargetime;
	}

	public void setRechargeafterprice(String rechargeafterprice) {
		this.rechargeafterprice = rechargeafterprice;
	}

	/**
	 * The amount is text, so any sum or comparison must parse it first. Double.parseDouble throws
	 * on null or non-numeric text.
	 */
	public String getRechargeprice() {
		return rechargeprice;
	}

	public void setRechargeprice(String rechargeprice) {
		this.rechargeprice = rechargeprice;
	}

	public void setRechargestatus(String rechargestatus) {
		this.rechargestatus = rechargestatus;
	}

	public void setThirdsn(String thirdsn) {
		this.thirdsn = thirdsn;
	}

	public void setIsblc(String isblc) {
		this.isblc = isblc;
	}

	public String getRechargcode() {
		return rechargcode;
	}

	public void setRechargcode(String rechargcode) {
		this.rechargcode = rechargcode;
	}
}
