/*
 * Hub list response: a count and the HubInfo entries.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

public class GetHubListResponse implements Serializable {
	/**
	 * Stored as received and never derived from the size of list.
	 */
	private int total;
	private List<HubInfo> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<HubInfo> getList() {
		return list;
	}

	public void setList(List<HubInfo> list) {
		this.list = list;
	}
}
