/*
 * Serializable list reply of ParkPotInfo car parks with a total count; total is kept as given and
 * is not derived from list, which stays null until set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.database.model.ParkPotInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Car parks (map, hub, search).
 */
public class ParkPotInfoListResponse implements Serializable {
	private int total;
	private List<ParkPotInfo> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<ParkPotInfo> getList() {
		return list;
	}

	public void setList(List<ParkPotInfo> list) {
		this.list = list;
	}
}
