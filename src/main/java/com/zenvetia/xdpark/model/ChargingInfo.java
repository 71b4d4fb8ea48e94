package com.zenvetia.xdpark.model;

import androidx.annotation.NonNull;

import com.zenvetia.xdpark.database.model.BaseParkPotInfo;

import java.io.Serializable;

/**
 *
 * 充电点的model类
 *
 */

public class ChargingInfo extends BaseParkPotInfo implements Serializable,Comparable<ChargingInfo> {

	/**
	 * Fast and slow counts are kept separately; free counts are stored as given, with no check
	 * against the totals.
	 */
	private int fastcount;                /*	快充终端数量	*/
	private int fastfreecount;            /*	快充终端空闲数	*/
	private int slowcount;            /*	慢充终端数量	*/
	private int slowfreecount;            /*	慢充终端空闲数	*/

	public int getFastcount() {
		return fastcount;
	}

	public void setFastcount(int fastcount) {
		this.fastcount = fastcount;
	}

	public int getFastfreecount() {
		return fastfreecount;
	}

	public void setFastfreecount(int fastfreecount) {
		this.fastfreecount = fastfreecount;
	}

	public int getSlowcount() {
		return slowcount;
	}

	public void setSlowcount(int slowcount) {
		this.slowcount = slowcount;
	}

	public int getSlowfreecount() {
		return slowfreecount;
	}

	public void setSlowfreecount(int slowfreecount) {
		this.slowfreecount = slowfreecount;
	}

	/**
	 * Two points with the same parkpotid compare as 0 whatever their distance; otherwise a greater
	 * distance returns 1, a smaller distance returns -1, and equal distances are ordered by parkpotid.
	 */
	@Override
	public int compareTo(@NonNull ChargingInfo o) {
		if (this.getParkpotid().equals(o.getParkpotid())) {
			return 0;
		} else {
			if (this.getDistance() > o.getDistance()) {
				return 1;
			} else if (this.getDistance() < o.getDistance()) {
				return -1;
			} else {
				return String.valueOf(this.getParkpotid()).compareTo(String.valueOf(o.getParkpotid()));
			}
		}
	}
}
