/*
 * A write-only holder: every field has a setter and no getter, so values leave the object only
 * when its fields are serialized. All fields are Strings, so prices, minutes and coordinates go
 * out as JSON strings; for example, setApplyprice('2.5') gives "applyprice":"2.5" rather than a
 * number. Each setter stores its argument as given, with no trimming, rounding or check.
 */
package com.cysatix.whtc.responsemodels;

/**
 * Shared JSON body for the calls that post a request object. Each call sets only the fields it
 * needs and Gson leaves out the rest, so the field names are the JSON keys. Some keys exist in two
 * spellings (userCode/usercode, phoneNumber/phonenumber, berthCode/berthcode) because the
 * endpoints differ.
 */
public class AllParaReq {

	/**
	 * userCode and usercode are separate keys, as are the phoneNumber and berthCode pairs. A value
	 * set under one spelling is not sent under the other, and setting both sends both keys.
	 */
	private String userCode;
	private String usercode;
	private String userphone;
	private String pwd;// 登录密码
	private String msgpwd;// 验证码
	private String comtitle;
	private String comcontent;
	private String comsource;
	private String comtype;
	/**
	 * payPsw and paypassword are also separate keys; whichever setter is called decides which key
	 * the body carries.
	 */
	private String payPsw;// 支付密码
	private String lookupKey;
	private String lookupValue;
	private String freeMoney;// 自定义免密金额
	/**
	 * Sent as the exact text given, so '10' and '10.00' produce different bodies; nothing here
	 * rounds or reformats the amount.
	 */
	private String totalFee;// 充值金额
	private String plate;
	private String phonenumber;
	private String phoneNumber;
	private String berthcode;
	private String berthCode;
	private String actualprice;
	private String applyactualduration;// 分钟
	private String applyprice;
	private String prebuyLeaveTime;
	private String renewLeaveTime;
	private String startCharge;
	private String paysource;
	private String isFreePsw;
	private String tradeOrderCode;
	private String recordId;
	private String arresrstype;
	/**
	 * One string holding several ids; for example, orders 12 and 15 go out as '12,15'. The caller
	 * does the joining, since this class only stores the text.
	 */
	private String arrearsorderids;// 逗号分隔
	private String price;
	private String type;
	private String paypassword;
	/**
	 * Coordinates are text, so their precision is whatever the caller formats.
	 */
	private String latitude;
	private String longitude;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setMsgpwd(String msgpwd) {
		this.msgpwd = msgpwd;
	}

	public void setComtitle(String comtitle) {
		this.comtitle = comtitle;
	}

	public void setComcontent(String comcontent) {
		this.comcontent = comcontent;
	}

	public void setComsource(String comsource) {
		this.comsource = comsource;
	}

	public void setComtype(String comtype) {
		this.comtype = comtype;
	}

	public void setPayPsw(String payPsw) {
		this.payPsw = payPsw;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public void setLookupValue(String lookupValue) {
		this.lookupValue = lookupValue;
	}

	public void setFreeMoney(String freeMoney) {
		this.freeMoney = freeMoney;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setBerthcode(String berthcode) {
		this.berthcode = berthcode;
	}

	public void setBerthCode(String berthCode) {
		this.berthCode = berthCode;
	}

	public void setActualprice(String actualprice) {
		this.actualprice = actualprice;
	}

	public void setApplyactualduration(String applyactualduration) {
		this.applyactualduration = applyactualduration;
	}

	public void setApplyprice(String applyprice) {
		this.applyprice = applyprice;
	}

	public void setPrebuyLeaveTime(String prebuyLeaveTime) {
		this.prebuyLeaveTime = prebuyLeaveTime;
	}

	public void setRenewLeaveTime(String renewLeaveTime) {
		this.renewLeaveTime = renewLeaveTime;
	}

	public void setStartCharge(String startCharge) {
		this.startCharge = startCharge;
	}

	public void setPaysource(String paysource) {
		this.paysource = paysource;
	}

	public void setIsFreePsw(String isFreePsw) {
		this.isFreePsw = isFreePsw;
	}

	public void setTradeOrderCode(String tradeOrderCode) {
		this.tradeOrderCode = tradeOrderCode;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setArresrstype(String arresrstype) {
		this.arresrstype = arresrstype;
	}

	public void setArrearsorderids(String arrearsorderids) {
		this.arrearsorderids = arrearsorderids;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPaypassword(String paypassword) {
		this.paypassword = paypassword;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * As with every setter here, passing null drops the key from the body again instead of sending
	 * a JSON null, because Gson omits null fields.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
