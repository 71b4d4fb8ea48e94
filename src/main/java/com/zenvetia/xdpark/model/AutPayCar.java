/*
 * Three string fields with plain getters and setters; nothing is validated, so any of them may be
 * null until set, and agr_state is kept as a raw string.
 */
package com.zenvetia.xdpark.model;

/**
 * 添加签约可用的车辆信息
 */

public class AutPayCar {
	private String plate_type;
	private String plate_no;
	private String agr_state;

	public String getPlate_type() {
		return plate_type;
	}

	public void setPlate_type(String plate_type) {
		this.plate_type = plate_type;
	}

	public String getPlate_no() {
		return plate_no;
	}

	public void setPlate_no(String plate_no) {
		this.plate_no = plate_no;
	}

	public String getAgr_state() {
		return agr_state;
	}

	public void setAgr_state(String agr_state) {
		this.agr_state = agr_state;
	}
}
