package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * One price of a product content: month count, price in yuan, unit (1 day, 2 month).
 */
public class PriceBean implements Serializable {
	private String month;
	private String price;
	private int unit;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}
