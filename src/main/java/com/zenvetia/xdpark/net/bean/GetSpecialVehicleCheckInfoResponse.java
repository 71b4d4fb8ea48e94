/*
 * Holds the review record for a special vehicle application: apply state, id, review status and
 * reason, plate, driver, card and identity numbers, a validity range, and paths to four images.
 * Accessors only store and return values, with no checks.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetSpecialVehicleCheckInfoResponse implements Serializable{
	/**
	 * apply_state and pid are ints that default to 0, so this class cannot tell a missing value
	 * from a real 0.
	 */
	private int apply_state;
	private int pid;
	/**
	 * The review status is a string while apply_state is an int; they are separate fields, and
	 * nothing here keeps them consistent.
	 */
	private String check_status;//审核状态
	private String plate_no;
	private String plate_type;
	/**
	 * The identity and card numbers are personal data held as plain strings, and they are included
	 * whenever this object goes through Java serialization.
	 */
	private String driver_no;
	private String special_card_no;
	private String idcard_no;
	/**
	 * start_time and end_time are unparsed strings, and nothing checks their order.
	 */
	private String start_time;
	private String end_time;
	/**
	 * Image fields hold paths as strings only, and no file access happens in this class.
	 */
	private String special_card_img_path;
	private String vehicle_img_path;
	private String idcard_img_path;
	private String driver_img_path;
	private String check_reason;
	
	public int getApply_state() {
		return apply_state;
	}
	public void setApply_state(int apply_state) {
		this.apply_state = apply_state;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getCheck_status() {
		return check_status;
	}
	public void setCheck_status(String check_status) {
		this.check_status = check_status;
	}
	public String getPlate_no() {
		return plate_no;
	}
	public void setPlate_no(String plate_no) {
		this.plate_no = plate_no;
	}
	public String getPlate_type() {
		return plate_type;
	}
	public void setPlate_type(String plate_type) {
		this.plate_type = plate_type;
	}
	public String getDriver_no() {
		return driver_no;
	}
	public void setDriver_no(String driver_no) {
		this.driver_no = driver_no;
	}
	public String getSpecial_card_no() {
		return special_card_no;
	}
	public void setSpecial_card_no(String special_card_no) {
		this.special_card_no = special_card_no;
	}
	public String getIdcard_no() {
		return idcard_no;
	}
	public void setIdcard_no(String idcard_no) {
		this.idcard_no = idcard_no;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getSpecial_card_img_path() {
		return special_card_img_path;
	}
	public void setSpecial_card_img_path(String special_card_img_path) {
		this.special_card_img_path = special_card_img_path;
	}
	public String getVehicle_img_path() {
		return vehicle_img_path;
	}
	public void setVehicle_img_path(String vehicle_img_path) {
		this.vehicle_img_path = vehicle_img_path;
	}
	public String getIdcard_img_path() {
		return idcard_img_path;
	}
	public void setIdcard_img_path(String idcard_img_path) {
		this.idcard_img_path = idcard_img_path;
	}
	public String getCheck_reason() {
		return check_reason;
	}
	public void setCheck_reason(String check_reason) {
		this.check_reason = check_reason;
	}
	public String getDriver_img_path() {
		return driver_img_path;
	}
	public void setDriver_img_path(String driver_img_path) {
		this.driver_img_path = driver_img_path;
	}
	
	
}
