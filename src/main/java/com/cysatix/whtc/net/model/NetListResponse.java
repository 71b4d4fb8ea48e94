package com.cysatix.whtc.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a list call: the shared success fields plus the parsed rows. A response built after a
 * failed request keeps an empty list.
 */
public class NetListResponse<T> extends BaseNetResponse {

	private List<T> list = new ArrayList<T>();

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

}
