/*
 * Serializable wrapper around one list of MyHphmInfoItem entries; list is null until set and the
 * setter stores the reference it is given.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.MyHphmInfoItem;
import java.io.Serializable;
import java.util.List;

/**
 * Plates looked up before (quick query).
 */
public class MyHphmListResponse implements Serializable {
	private List<MyHphmInfoItem> list;

	public List<MyHphmInfoItem> getList() {
		return list;
	}

	public void setList(List<MyHphmInfoItem> list) {
		this.list = list;
	}
}
