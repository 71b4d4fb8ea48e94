/*
 * Wraps a list of menu entries; the getter hands back the same list object it was given, or null
 * if none was set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.MenuInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Home menu entries of a theme.
 */
public class GetFirstPageIconResponse implements Serializable {
	private List<MenuInfo> list;

	public List<MenuInfo> getList() {
		return list;
	}

	public void setList(List<MenuInfo> list) {
		this.list = list;
	}
}
