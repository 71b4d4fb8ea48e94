/*
 * Serializable holder for a roadside-area list reply: the area the request falls in (groupid,
 * groupname), a count and the areas themselves, each read and written only through plain getters
 * and setters.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.GroupBean;
import java.io.Serializable;
import java.util.List;

/**
 * Roadside areas (groups) of a district; groupid/groupname name the area the request lies in.
 */
public class GroupListResponse implements Serializable {
	private String groupid;
	private String groupname;
	/**
	 * total is stored as given and is never checked against the size of list; list stays null
	 * until set.
	 */
	private int total;
	private List<GroupBean> list;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<GroupBean> getList() {
		return list;
	}

	public void setList(List<GroupBean> list) {
		this.list = list;
	}
}
