package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Voice payment from the wallet: pay_status "1" paid.
 */
public class ToAutoPayForParkpotResponse implements Serializable {
	private String pay_status;

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
}
