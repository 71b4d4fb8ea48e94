/*
 * Adds a list of ShopVipInfo entries to the paging fields inherited from ByPageResponse; the list
 * is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetShopVipListResponse extends ByPageResponse implements Serializable{
	private List<ShopVipInfo> list;

	public List<ShopVipInfo> getList() {
		return list;
	}

	public void setList(List<ShopVipInfo> list) {
		this.list = list;
	}
	
}
