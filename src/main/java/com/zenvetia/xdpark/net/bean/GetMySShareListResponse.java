/*
 * Adds a list of SstaggerParkOrder items to the paging fields inherited from ByPageResponse; the
 * list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.SstaggerParkOrder;

import java.io.Serializable;
import java.util.List;

public class GetMySShareListResponse extends ByPageResponse implements Serializable{
	private List<SstaggerParkOrder> list;

	public List<SstaggerParkOrder> getList() {
		return list;
	}

	public void setList(List<SstaggerParkOrder> list) {
		this.list = list;
	}
	
	
}
