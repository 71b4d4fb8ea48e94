package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Balance refund result: state "1" refunded, msg the text to show.
 */
public class BalanceRefundDataResponse implements Serializable {
	private String state;
	private String msg;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
