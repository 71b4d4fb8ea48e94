/*
 * Holds a road parking fee result: end time, holding time, fee, total, discount and activity id.
 * Despite the class name it does no calculation of its own.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetRoadCalculateFee implements Serializable {
	private String end_time;
	private int holding_time;
	private int payment;
	private int payment_total;
	private int pay_preferential;
	private int activityid;
	
	
	/**
	 * Accessor names drop the underscores of their fields (getPaymenttotal reads payment_total,
	 * getHoldingtime reads holding_time), so property-based mappers see paymenttotal and
	 * holdingtime.
	 */
	public int getPaymenttotal() {
		return payment_total;
	}

	public void setPaymenttotal(int payment_total) {
		this.payment_total = payment_total;
	}

	public String getEndtime() {
		return end_time;
	}

	public void setEndtime(String endtime) {
		this.end_time = endtime;
	}

	public int getHoldingtime() {
		return holding_time;
	}

	public void setHoldingtime(int holding_time) {
		this.holding_time = holding_time;
	}

	public int getPayment() {
		return payment;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public int getPay_preferential() {
		return pay_preferential;
	}

	public void setPay_preferential(int pay_preferential) {
		this.pay_preferential = pay_preferential;
	}

	public int getActivityid() {
		return activityid;
	}

	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}
	
	
}
