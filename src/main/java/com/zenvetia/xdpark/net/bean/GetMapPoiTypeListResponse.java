/*
 * Holds two separate lists of MapPoiTypeInfo, top_list and more_list, with plain accessors; each
 * getter returns the stored list, which is null until its setter runs.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetMapPoiTypeListResponse implements Serializable{
	private List<MapPoiTypeInfo> top_list;
	private List<MapPoiTypeInfo> more_list;
	public List<MapPoiTypeInfo> getTop_list() {
		return top_list;
	}
	public void setTop_list(List<MapPoiTypeInfo> top_list) {
		this.top_list = top_list;
	}
	public List<MapPoiTypeInfo> getMore_list() {
		return more_list;
	}
	public void setMore_list(List<MapPoiTypeInfo> more_list) {
		this.more_list = more_list;
	}
	
	
}
