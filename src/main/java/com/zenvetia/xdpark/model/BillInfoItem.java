/*
 * Serializable bean for one transaction record that keeps raw values beside display strings:
 * trans_time beside trans_time_str, trans_type beside trans_type_str, and paymode beside
 * paymode_str. Nothing in the class derives one from the other, so whoever fills a raw field must
 * also set its display counterpart if it is shown.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 *
 * 完善交易记录信息
 *
 */
public class BillInfoItem implements Serializable {
	// 交易日期 yyyymmdd
	private String trans_date;

	// 交易时间 hh:mi:ss
	private String trans_time;

	/**
	 * Display form of trans_time, set on its own and not computed from trans_time or trans_date.
	 */
	private String trans_time_str;

	// 交易金额
	private int trans_money;

	// 交易类型
	private String trans_type;

	// 交易类型
	private String trans_type_str;

	// 充值方式
	private String paymode;

	// 充值方式
	private String paymode_str;

	// 交易细节描述
	private String trans_detail;

	// 流水号
	private String lsh;

	/**
	 * Integer id kept alongside the string lsh; the two are separate fields and no code here links
	 * them.
	 */
	private int transid;

	public String getTrans_date() {
		return trans_date;
	}

	public void setTrans_date(String trans_date) {
		this.trans_date = trans_date;
	}

	public String getTrans_time() {
		return trans_time;
	}

	public void setTrans_time(String trans_time) {
		this.trans_time = trans_time;
	}

	/**
	 * Returns the int amount unchanged; any unit or formatting is left to callers.
	 */
	public int getTrans_money() {
		return trans_money;
	}

	public void setTrans_money(int trans_money) {
		this.trans_money = trans_money;
	}

	public String getTrans_type() {
		return trans_type;
	}

	public void setTrans_type(String trans_type) {
		this.trans_type = trans_type;
	}

	public String getTrans_type_str() {
		return trans_type_str;
	}

	public void setTrans_type_str(String trans_type_str) {
		this.trans_type_str = trans_type_str;
	}

	public String getPaymode() {
		return paymode;
	}

	public void setPaymode(String paymode) {
		this.paymode = paymode;
	}

	public String getPaymode_str() {
		return paymode_str;
	}

	public void setPaymode_str(String paymode_str) {
		this.paymode_str = paymode_str;
	}

	public String getTrans_detail() {
		return trans_detail;
	}

	public void setTrans_detail(String trans_detail) {
		this.trans_detail = trans_detail;
	}

	public String getLsh() {
		return lsh;
	}

	public void setLsh(String lsh) {
		this.lsh = lsh;
	}

	public int getTransid() {
		return transid;
	}

	public void setTransid(int transid) {
		this.transid = transid;
	}

	public String getTrans_time_str() {
		return trans_time_str;
	}

	public void setTrans_time_str(String trans_time_str) {
		this.trans_time_str = trans_time_str;
	}
}
