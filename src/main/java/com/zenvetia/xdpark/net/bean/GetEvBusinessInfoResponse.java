/*
 * Carries one charging business record: connector, charge state and times, station, parking space,
 * amounts, payment mode text and operator id, with getters and setters and no other logic. Several
 * accessor names differ from their fields, so mapping by property name and mapping by field name
 * see different keys; keep both in mind when renaming either side.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetEvBusinessInfoResponse implements Serializable {

	private String uuid;
	private String rstatus;
	private String connector_sn;// 电桩id
	/**
	 * Charge status is a raw int with no constants defined here, and it reads 0 when never set.
	 */
	private int charge_status;
	private String charging_starttime;
	private String charging_endtime;
	private String station_address;// 地址
	/**
	 * Electricity is a double, so sums of several readings may carry floating-point rounding.
	 */
	private double electricity;// 电量
	private String station_name;// 电站名字
	private String parklotnum;// 车位号
	/**
	 * Amounts are whole ints, and nothing in this class ties the total to the fee and discount
	 * fields.
	 */
	private int payment_total;// 总价格
	private int payment;// 停车费
	private int pay_preferential;// 优惠金额
	private String paymode_str;// 支付方式字符串

	private int optunitid;// 运营商id

	private String leave_business_type;

	/**
	 * JavaBeans reads this pair as property rStatus while the field is rstatus, so renaming one
	 * side alone splits the two views.
	 */
	public String getrStatus() {
		return rstatus;
	}

	public void setrStatus(String rStatus) {
		this.rstatus = rStatus;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	/**
	 * The property connectorsn reads and writes the field connector_sn.
	 */
	public String getConnectorsn() {
		return connector_sn;
	}

	public void setConnectorsn(String connector_sn) {
		this.connector_sn = connector_sn;
	}

	public int getCharge_status() {
		return charge_status;
	}

	public void setCharge_status(int charge_status) {
		this.charge_status = charge_status;
	}

	/**
	 * The starttime and endtime accessors map to charging_starttime and charging_endtime, and both
	 * times stay the unparsed strings they were set to.
	 */
	public String getStarttime() {
		return charging_starttime;
	}

	public void setStarttime(String starttime) {
		this.charging_starttime = starttime;
	}

	public String getEndtime() {
		return charging_endtime;
	}

	public void setEndtime(String endtime) {
		this.charging_endtime = endtime;
	}

	public double getElectricity() {
		return electricity;
	}

	public void setElectricity(double electricity) {
		this.electricity = electricity;
	}

	public String getStation_address() {
		return station_address;
	}

	public void setStation_address(String station_address) {
		this.station_address = station_address;
	}

	public String getParklotnum() {
		return parklotnum;
	}

	public void setParklotnum(String parklotnum) {
		this.parklotnum = parklotnum;
	}

	public int getPaymenttotal() {
		return payment_total;
	}

	public void setPaymenttotal(int payment_total) {
		this.payment_total = payment_total;
	}

	public String getLeave_business_type() {
		return leave_business_type;
	}

	public void setLeave_business_type(String leave_business_type) {
		this.leave_business_type = leave_business_type;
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

	public void setPaypreferential(int pay_preferential) {
		this.pay_preferential = pay_preferential;
	}

	public String getPaymodestr() {
		return paymode_str;
	}

	public void setPaymodestr(String paymode_str) {
		this.paymode_str = paymode_str;
	}

	public int getOptunitid() {
		return optunitid;
	}

	public void setOptunitid(int optunitid) {
		this.optunitid = optunitid;
	}
}
