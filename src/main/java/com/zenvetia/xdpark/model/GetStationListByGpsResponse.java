/*
 * Wraps the StationInfo entries of a response about stations found by position. list is null until
 * set.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * Charging stations.
 */
public class GetStationListByGpsResponse implements Serializable {
	private List<StationInfo> list;

	public List<StationInfo> getList() {
		return list;
	}

	public void setList(List<StationInfo> list) {
		this.list = list;
	}
}
