/*
 * Holds one vehicle's VIP card record: card and rule ids, the rule name, plate and plate type, two
 * lot names, validity start and end dates, a fee, a pay time, a state and a refund type. Fields
 * are read and written directly with no checks, so the object carries exactly what its source
 * supplied.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class CardParkVehicleVip implements Serializable {
	/**
	 * vip_cardid and ruleid are primitive ints, so a missing value reads as 0. ruleid shares its
	 * name and type with the ruleid field in CardParkVipProduct.
	 */
	private int vip_cardid;
	private String rule_name;
	private String plate_no;
	private String plate_type;
	private String parkpot_name;
	private String parkpoint_name;
	/**
	 * The validity dates are raw strings. Nothing here parses them or checks that the start comes
	 * before the end.
	 */
	private String valid_startdate;
	private String valid_enddate;
	private int vip_fee;
	private String paytime;
	/**
	 * state and vip_refund_type are free strings rather than enums, so any value is accepted.
	 */
	private String state;
	private int ruleid;
	private String vip_refund_type;

	public int getVip_cardid() {
		return vip_cardid;
	}

	public void setVip_cardid(int vip_cardid) {
		this.vip_cardid = vip_cardid;
	}

	public String getRule_name() {
		return rule_name;
	}

	public void setRule_name(String rule_name) {
		this.rule_name = rule_name;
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

	public String getParkpot_name() {
		return parkpot_name;
	}

	public void setParkpot_name(String parkpot_name) {
		this.parkpot_name = parkpot_name;
	}

	public String getParkpoint_name() {
		return parkpoint_name;
	}

	public void setParkpoint_name(String parkpoint_name) {
		this.parkpoint_name = parkpoint_name;
	}

	public String getValid_startdate() {
		return valid_startdate;
	}

	public void setValid_startdate(String valid_startdate) {
		this.valid_startdate = valid_startdate;
	}

	public String getValid_enddate() {
		return valid_enddate;
	}

	public void setValid_enddate(String valid_enddate) {
		this.valid_enddate = valid_enddate;
	}

	public int getVip_fee() {
		return vip_fee;
	}

	public void setVip_fee(int vip_fee) {
		this.vip_fee = vip_fee;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getRuleid() {
		return ruleid;
	}

	public void setRuleid(int ruleid) {
		this.ruleid = ruleid;
	}

	public String getVip_refund_type() {
		return vip_refund_type;
	}

	public void setVip_refund_type(String vip_refund_type) {
		this.vip_refund_type = vip_refund_type;
	}
}
