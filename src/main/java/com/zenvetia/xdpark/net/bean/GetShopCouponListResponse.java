/*
 * Adds a list of ShopCouponInfo to the inherited paging fields; the list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.util.List;

public class GetShopCouponListResponse extends ByPageResponse{
	private List<ShopCouponInfo> list;

	public List<ShopCouponInfo> getList() {
		return list;
	}

	public void setList(List<ShopCouponInfo> list) {
		this.list = list;
	}
	
	
}
