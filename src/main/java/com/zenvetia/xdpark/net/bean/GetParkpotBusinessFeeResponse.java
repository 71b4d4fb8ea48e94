/*
 * Carries a parking business fee: the fee, total and discount amounts, a request id, a service
 * type, an external trade number, fee and time, and an end time. Accessors only store and return
 * values, and no field is derived from another here.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetParkpotBusinessFeeResponse implements Serializable {
	/**
	 * Amounts are ints that default to 0 when never set, and this class enforces no relation among
	 * payment, payment_total and pay_preferential.
	 */
	private int payment;
	private int payment_total;
	private int pay_preferential;
	private String requestid;
	private String service_type;
	private int out_trade_totalfee;
	private String out_trade_no;
	/**
	 * Both times stay strings, so any date arithmetic needs parsing first.
	 */
	private String out_trade_time;
	private String end_time;

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public int getPayment_total() {
		return payment_total;
	}

	public void setPayment_total(int payment_total) {
		this.payment_total = payment_total;
	}

	public int getPay_preferential() {
		return pay_preferential;
	}

	public void setPay_preferential(int pay_preferential) {
		this.pay_preferential = pay_preferential;
	}

	public String getRequestid() {
		return requestid;
	}

	public void setRequestid(String requestid) {
		this.requestid = requestid;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public int getOut_trade_totalfee() {
		return out_trade_totalfee;
	}

	public void setOut_trade_totalfee(int out_trade_totalfee) {
		this.out_trade_totalfee = out_trade_totalfee;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getOut_trade_time() {
		return out_trade_time;
	}

	public void setOut_trade_time(String out_trade_time) {
		this.out_trade_time = out_trade_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
