/*
 * Adds a list of ParkpotVehicleVipInfo entries to the paging fields inherited from ByPageResponse;
 * the list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetParkpotVehicleVipListResponse extends ByPageResponse implements Serializable{
	private List<ParkpotVehicleVipInfo> list;

	public List<ParkpotVehicleVipInfo> getList() {
		return list;
	}

	public void setList(List<ParkpotVehicleVipInfo> list) {
		this.list = list;
	}
	
}
