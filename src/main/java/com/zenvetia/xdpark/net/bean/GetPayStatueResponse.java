package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * State of a payment: is_pay "1" paid, "0" not paid.
 */
public class GetPayStatueResponse implements Serializable {
	private String is_pay;

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}
}
