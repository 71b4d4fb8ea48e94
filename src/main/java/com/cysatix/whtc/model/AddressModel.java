package com.cysatix.whtc.model;

/**
 * One place found by the keyword search: its name, its address line and its position as decimal
 * strings.
 */
public class AddressModel {

	private String name;// 地点名称
	private String addr;// 地址
	private String lat;// 纬度
	private String lng;// 经度

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
