/*
 * Holds the answer to a start-charging request as plain fields: two int codes, a reason text, and
 * the uuid and flag strings.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * Start of charging: state 0 accepted, 1 failed; charge_state 1 starting, 2 charging, 3-5 failed with reason.
 */
public class ToStartChargeResponse implements Serializable {
	private int state;
	/**
	 * If never set it stays 0, which lies outside the 1 to 5 range listed above, so an unset value
	 * is distinguishable from every listed state.
	 */
	private int charge_state;
	private String reason;
	private String uuid;
	private String flag;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCharge_state() {
		return charge_state;
	}

	public void setCharge_state(int charge_state) {
		this.charge_state = charge_state;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
