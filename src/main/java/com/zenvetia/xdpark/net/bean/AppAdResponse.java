/*
 * Wraps one Appad with a total count and a play period. The fields are public, so code can read
 * and write them without the accessors.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.Appad;

import java.io.Serializable;

public class AppAdResponse implements Serializable {
	public Appad appad;
	public int total;
	public int ad_play_period;

	public Appad getAppad() {
		return appad;
	}

	public void setAppad(Appad appad) {
		this.appad = appad;
	}

	/**
	 * getTotalcount and setTotalcount read and write the field total, so the bean property name
	 * and the field name differ.
	 */
	public int getTotalcount() {
		return total;
	}

	public void setTotalcount(int total) {
		this.total = total;
	}

	public int getAppAdPlayPeriod() {
		return ad_play_period;	}

	public void setAppAdPlayPeriod(int appAdPlayPeriod) {
		this.ad_play_period = appAdPlayPeriod;
	}
}
