/*
 * Holds one parking record's data as plain text fields with getters and setters. It covers plate,
 * berth and section, prices, times, arrears and order state, position, and a check flag. It
 * implements Serializable so a record can be written and read through Java serialization. Every
 * field is a String or a boolean, so nothing more is needed for that. No field is validated or
 * converted, so numbers and times stay as the text that was set.
 */
package com.cysatix.whtc.net.model;

import java.io.Serializable;

public class ParCarModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps streams from this class readable after fields are added or
	 * removed. Changing the number makes older serialized records fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 12546464L;
	private String plate;// ” 车牌号
	private String platecolor;
	/**
	 * Start and end times are kept as text in whatever format they were set. Nothing here parses
	 * or compares them.
	 */
	private String berthstarttime;
	private String berthendtime;
	private String userid;// 用户ID
	private String usercode;// ” 用户编号
	private String status;// 状态
	private String berthcode;// ” 车位编号
	private String price;// 租借价格
	private String recordtime;// ” 拍照时间
	private String sectionname;// ” 路段名
	private String seationaddress;// :” 路段地址
	/**
	 * actualprice, price, payableprice, arrearprice and sectionprice are separate strings, and
	 * nothing in this class relates them. Each must be converted to a number where it is used.
	 */
	private String actualprice;
	private String prepaytimelength;
	private String ocode;
	private String otheruserid;
	private String otherusername;
	/**
	 * Field spellings such as ohterusercode and seationaddress carry into the accessor names.
	 * Renaming a field therefore changes its public getter and setter.
	 */
	private String ohterusercode;
	private String chargetimelength;
	private String arresrstatus;// ” 是否欠款
	private String arrearprice;// ” 欠款金额
	private String sectioncode;// ” 路段ID
	private String orderstatus;// 订单状态
	private String applyactualduration;
	private String payableprice;
	private String arrearsorderid;
	private String createtime;
	private String preEndTime;// 预离开时间
	private String freeTime;
	private String buyStatus;// 购买状态
	private String inBerthTime;
	private String recordid;
	/**
	 * lat and lng stay strings. Check them for null and parse them before any numeric use.
	 */
	private String lat;
	private String lng;
	/**
	 * This is the only primitive field and the only one with an initializer, so a new record
	 * starts unchecked while every String starts null.
	 */
	private boolean check = false;
	private String areacode;
	private String berthnum;
	private String berthtype;
	private String emptyberth;
	private String sectionprice;
	private String content;
	/**
	 * lengthtime sits beside prepaytimelength, chargetimelength and applyactualduration as
	 * separate text. No conversion between them is done here.
	 */
	private String lengthtime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getBerthcode() {
		return berthcode;
	}

	/**
	 * Like every setter here, this stores the value as given, null included, with no trimming or
	 * checks.
	 */
	public void setBerthcode(String berthcode) {
		this.berthcode = berthcode;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}

	public String getSectionname() {
		return sectionname;
	}

	public void setSectionname(String sectionname) {
		this.sectionname = sectionname;
	}

	public String getSeationaddress() {
		return seationaddress;
	}

	public void setSeationaddress(String seationaddress) {
		this.seationaddress = seationaddress;
	}

	public String getActualprice() {
		return actualprice;
	}

	public void setActualprice(String actualprice) {
		this.actualprice = actualprice;
	}

	public String getPrepaytimelength() {
		return prepaytimelength;
	}

	public void setPrepaytimelength(String prepaytimelength) {
		this.prepaytimelength = prepaytimelength;
	}

	public String getOcode() {
		return ocode;
	}

	public void setOcode(String ocode) {
		this.ocode = ocode;
	}

	public String getOtheruserid() {
		return otheruserid;
	}

	public void setOtheruserid(String otheruserid) {
		this.otheruserid = otheruserid;
	}

	public String getOtherusername() {
		return otherusername;
	}

	public void setOtherusername(String otherusername) {
		this.otherusername = otherusername;
	}

	public String getOhterusercode() {
		return ohterusercode;
	}

	public void setOhterusercode(String ohterusercode) {
		this.ohterusercode = ohterusercode;
	}

	public String getChargetimelength() {
		return chargetimelength;
	}

	public void setChargetimelength(String chargetimelength) {
		this.chargetimelength = chargetimelength;
	}

	public String getArresrstatus() {
		return arresrstatus;
	}

	public void setArresrstatus(String arresrstatus) {
		this.arresrstatus = arresrstatus;
	}

	public String getArrearprice() {
		return arrearprice;
	}

	public void setArrearprice(String arrearprice) {
		this.arrearprice = arrearprice;
	}

	public String getSectioncode() {
		return sectioncode;
	}

	public void setSectioncode(String sectioncode) {
		this.sectioncode = sectioncode;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getApplyactualduration() {
		return applyactualduration;
	}

	public void setApplyactualduration(String applyactualduration) {
		this.applyactualduration = applyactualduration;
	}

	public String getPayableprice() {
		return payableprice;
	}

	public void setPayableprice(String payableprice) {
		this.payableprice = payableprice;
	}

	public String getArrearsorderid() {
		return arrearsorderid;
	}

	public void setArrearsorderid(String arrearsorderid) {
		this.arrearsorderid = arrearsorderid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getPlatecolor() {
		return platecolor;
	}

	public void setPlatecolor(String platecolor) {
		this.platecolor = platecolor;
	}

	public String getBuyStatus() {
		return buyStatus;
	}

	public void setBuyStatus(String buyStatus) {
		this.buyStatus = buyStatus;
	}

	public String getInBerthTime() {
		return inBerthTime;
	}

	public void setInBerthTime(String inBerthTime) {
		this.inBerthTime = inBerthTime;
	}

	public String getPreEndTime() {
		return preEndTime;
	}

	public void setPreEndTime(String preEndTime) {
		this.preEndTime = preEndTime;
	}

	public String getFreeTime() {
		return freeTime;
	}

	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}

	public String getRecordid() {
		return recordid;
	}

	public void setRecordid(String recordid) {
		this.recordid = recordid;
	}

	public String getLengthtime() {
		return lengthtime;
	}

	public void setLengthtime(String lengthtime) {
		this.lengthtime = lengthtime;
	}

	/**
	 * Returns false until setCheck(true) is called.
	 */
	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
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

	public String getBerthnum() {
		return berthnum;
	}

	public void setBerthnum(String berthnum) {
		this.berthnum = berthnum;
	}

	public String getBerthtype() {
		return berthtype;
	}

	public void setBerthtype(String berthtype) {
		this.berthtype = berthtype;
	}

	public String getEmptyberth() {
		return emptyberth;
	}

	public void setEmptyberth(String emptyberth) {
		this.emptyberth = emptyberth;
	}

	public String getSectionprice() {
		return sectionprice;
	}

	public void setSectionprice(String sectionprice) {
		this.sectionprice = sectionprice;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored text, so callers parse it themselves.
	 */
	public String getBerthstarttime() {
		return berthstarttime;
	}

	public void setBerthstarttime(String berthstarttime) {
		this.berthstarttime = berthstarttime;
	}

	public String getBerthendtime() {
		return berthendtime;
	}

	/**
	 * Overwrites without checking that the end time follows berthstarttime.
	 */
	public void setBerthendtime(String berthendtime) {
		this.berthendtime = berthendtime;
	}

}
