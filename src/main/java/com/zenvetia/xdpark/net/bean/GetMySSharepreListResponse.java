/*
 * Adds a list of SstaggerpreParkOrder items to the paging fields inherited from ByPageResponse;
 * the list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.SstaggerpreParkOrder;

import java.io.Serializable;
import java.util.List;

public class GetMySSharepreListResponse extends ByPageResponse implements Serializable{
	private List<SstaggerpreParkOrder> list;

	public List<SstaggerpreParkOrder> getList() {
		return list;
	}

	public void setList(List<SstaggerpreParkOrder> list) {
		this.list = list;
	}
	
	
}
