/*
 * Adds a list of ParkpointInfo entries to the paging fields inherited from ByPageResponse; the
 * list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.ParkpointInfo;

import java.io.Serializable;
import java.util.List;

public class GetParkpointListResponse extends ByPageResponse implements Serializable{

	private List<ParkpointInfo> list;

	public List<ParkpointInfo> getList() {
		return list;
	}

	public void setList(List<ParkpointInfo> list) {
		this.list = list;
	}
	
	
}
