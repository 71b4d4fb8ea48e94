/*
 * Wraps one list of DissatisfiedInfo items in a serializable holder; the getter returns the stored
 * list, which is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.DissatisfiedInfo;

import java.io.Serializable;
import java.util.List;

public class GetDissatisfiedTypeListResponse implements Serializable{
	private List<DissatisfiedInfo> list;

	public List<DissatisfiedInfo> getList() {
		return list;
	}

	public void setList(List<DissatisfiedInfo> list) {
		this.list = list;
	}
	
}
