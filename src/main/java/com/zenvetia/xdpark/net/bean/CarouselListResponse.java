/*
 * Wraps a list of carousel entries; getList returns the stored list itself, or null if none was
 * set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.CarouselInfo;
import java.io.Serializable;
import java.util.List;

public class CarouselListResponse implements Serializable {
	private List<CarouselInfo> list;

	public List<CarouselInfo> getList() {
		return list;
	}

	public void setList(List<CarouselInfo> list) {
		this.list = list;
	}
}
