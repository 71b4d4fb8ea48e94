/*
 * Wraps the car parks near a school as one list field; the getter returns the stored list itself,
 * or null if it was never set.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.database.model.ParkPotInfo;
import java.io.Serializable;
import java.util.List;

public class SchoolParkListResponse implements Serializable {
	private List<ParkPotInfo> list;

	public List<ParkPotInfo> getList() {
		return list;
	}

	public void setList(List<ParkPotInfo> list) {
		this.list = list;
	}
}
