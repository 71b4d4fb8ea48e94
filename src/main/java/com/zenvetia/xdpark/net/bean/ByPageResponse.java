package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Paging of a list answer: total rows and total pages.
 */
public class ByPageResponse implements Serializable {
	private int total;
	private int pages;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}
}
