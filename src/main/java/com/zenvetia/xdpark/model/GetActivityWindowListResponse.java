/*
 * Wraps the activity list of the home float response. list stays null until it is set.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * Activities shown as the home float.
 */
public class GetActivityWindowListResponse implements Serializable {
	private List<GetActivityResponse> list;

	public List<GetActivityResponse> getList() {
		return list;
	}

	public void setList(List<GetActivityResponse> list) {
		this.list = list;
	}
}
