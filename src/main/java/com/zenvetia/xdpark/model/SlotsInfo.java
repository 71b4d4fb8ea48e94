/*
 * Holds one slot as a type string and its value string, both null until set and returned
 * unchanged.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A slot of the voice intent.
 */
public class SlotsInfo implements Serializable {
	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
