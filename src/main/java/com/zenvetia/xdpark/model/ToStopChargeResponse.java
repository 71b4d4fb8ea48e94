/*
 * Holds the answer to a stop-charging request: state and charge_state as ints and reason as text,
 * all set and read without checks.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * Stop of charging: state 0 accepted; charge_state 3 stopping, 4 stopped and to be paid.
 */
public class ToStopChargeResponse implements Serializable {
	private int state;
	private int charge_state;
	/**
	 * Free text beside the two codes; null unless set.
	 */
	private String reason;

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
}
