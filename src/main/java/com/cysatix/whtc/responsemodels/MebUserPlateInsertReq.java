package com.cysatix.whtc.responsemodels;

/**
 * Body of the plate add and delete calls. Gson leaves out fields that were never set.
 */
public class MebUserPlateInsertReq {

	private String usercode;// 用户编号
	private String plate;// 车牌号
	private String platecolor;// 车牌颜色

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setPlatecolor(String platecolor) {
		this.platecolor = platecolor;
	}
}
