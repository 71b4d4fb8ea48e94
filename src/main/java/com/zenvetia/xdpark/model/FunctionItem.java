/*
 * Five public fields set once by the constructor, with no accessors; callers read and may
 * overwrite them directly.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * 功能项
 */

public class FunctionItem implements Serializable{

	public int id;
	public int resourceId;
	public String title;
	public int count;
	public int state;

	public FunctionItem(int id, int resourceId, String title, int count, int state ) {
		this.id = id;
		this.resourceId = resourceId;
		this.title = title;
		this.count = count;
		this.state = state;
	}
}
