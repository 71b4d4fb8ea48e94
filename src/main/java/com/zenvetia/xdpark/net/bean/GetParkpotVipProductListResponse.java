package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.ParkpotVipProduct;
import java.io.Serializable;
import java.util.List;

/**
 * Monthly products of a car park (region): type "0" means none can be bought, with reason.
 */
public class GetParkpotVipProductListResponse implements Serializable {
	private String type;
	private String reason;
	private List<ParkpotVipProduct> list;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<ParkpotVipProduct> getList() {
		return list;
	}

	public void setList(List<ParkpotVipProduct> list) {
		this.list = list;
	}
}
