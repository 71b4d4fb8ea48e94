/*
 * Serializable wrapper around one list of ProductListItem entries; list is null until set and the
 * setter stores the reference it is given.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.ProductListItem;
import java.io.Serializable;
import java.util.List;

/**
 * Roadside monthly products.
 */
public class ProductListResponse implements Serializable {
	private List<ProductListItem> list;

	public List<ProductListItem> getList() {
		return list;
	}

	public void setList(List<ProductListItem> list) {
		this.list = list;
	}
}
