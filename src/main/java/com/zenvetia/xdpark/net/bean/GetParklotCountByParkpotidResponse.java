/*
 * Holds a free count and a total count as plain ints; both read 0 when never set, and nothing here
 * checks that the free count stays at or below the total.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetParklotCountByParkpotidResponse implements Serializable{
	private int free_parklot_count;
	private int total_parklot_count;
	public int getFree_parklot_count() {
		return free_parklot_count;
	}
	public void setFree_parklot_count(int free_parklot_count) {
		this.free_parklot_count = free_parklot_count;
	}
	public int getTotal_parklot_count() {
		return total_parklot_count;
	}
	public void setTotal_parklot_count(int total_parklot_count) {
		this.total_parklot_count = total_parklot_count;
	}
}
