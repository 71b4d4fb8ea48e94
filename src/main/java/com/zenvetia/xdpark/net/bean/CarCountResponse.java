/*
 * Carries a single count, repay_count; as an int it reads 0 when never set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Unpaid records of a plate.
 */
public class CarCountResponse implements Serializable {
	private int repay_count;

	public int getRepay_count() {
		return repay_count;
	}

	public void setRepay_count(int repay_count) {
		this.repay_count = repay_count;
	}
}
