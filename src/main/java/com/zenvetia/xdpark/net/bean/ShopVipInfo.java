/*
 * Serializable holder for one merchant monthly card: the plate, an extra name and the end of
 * validity, all as strings; valid_enddate is kept unparsed, so any date comparison is left to the
 * caller.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * A monthly card a merchant holds for a plate.
 */
public class ShopVipInfo implements Serializable {
	private String plate_no;
	private String ext_name;
	private String valid_enddate;

	public String getPlate_no() {
		return plate_no;
	}

	public void setPlate_no(String plate_no) {
		this.plate_no = plate_no;
	}

	public String getExt_name() {
		return ext_name;
	}

	public void setExt_name(String ext_name) {
		this.ext_name = ext_name;
	}

	public String getValid_enddate() {
		return valid_enddate;
	}

	public void setValid_enddate(String valid_enddate) {
		this.valid_enddate = valid_enddate;
	}
}
