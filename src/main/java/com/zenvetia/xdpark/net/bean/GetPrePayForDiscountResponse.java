/*
 * Holds one discount amount as an Integer, so it is null when unset, and unboxing that null into
 * an int throws NullPointerException.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetPrePayForDiscountResponse implements Serializable{
	private Integer totalfee_discount;

	public Integer getTotalfee_discount() {
		return totalfee_discount;
	}

	public void setTotalfee_discount(Integer totalfee_discount) {
		this.totalfee_discount = totalfee_discount;
	}
}
