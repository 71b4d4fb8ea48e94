/*
 * Holds a numeric code plus reason and authenticated-state strings. The code reads 0 when never
 * set, and the two strings stay null.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * 车辆信息绑定
 */
public class BindVehicleResponse implements Serializable {
	private int code;
	/**
	 * reasoncode is a string held apart from the int code, so the two can carry unrelated values.
	 */
	private String reasoncode;
	private String authenticatedstate;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getReasoncode() {
		return reasoncode;
	}

	public void setReasoncode(String reasoncode) {
		this.reasoncode = reasoncode;
	}

	public String getAuthenticatedstate() {
		return authenticatedstate;
	}

	public void setAuthenticatedstate(String authenticatedstate) {
		this.authenticatedstate = authenticatedstate;
	}
}
