/*
 * Describes one coupon activity: its id, name, info text, image, a third-party URL, a message and
 * a type, plus two flag strings. Every accessor reads or writes its field directly.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * 优惠券领取
 */
public class CouponActivityResponse implements Serializable {
	private int activityid;
	/**
	 * isshowbox and iscanlq are strings rather than booleans, so callers test their text. A flag
	 * that was never set is null, and any comparison must guard against that.
	 */
	private String isshowbox;
	private String activityname;
	private String activityinfo;
	private String activityimg;
	/**
	 * thirdurl is stored as given, with no format check.
	 */
	private String thirdurl;
	private String iscanlq;  //是否可以领取优惠券
	private String msg;
	private String activitytype;

	public int getActivityid() {
		return activityid;
	}

	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}

	public String getIsshowbox() {
		return isshowbox;
	}

	public void setIsshowbox(String isshowbox) {
		this.isshowbox = isshowbox;
	}

	public String getActivityname() {
		return activityname;
	}

	public void setActivityname(String activityname) {
		this.activityname = activityname;
	}

	public String getActivityinfo() {
		return activityinfo;
	}

	public void setActivityinfo(String activityinfo) {
		this.activityinfo = activityinfo;
	}

	public String getActivityimg() {
		return activityimg;
	}

	public void setActivityimg(String activityimg) {
		this.activityimg = activityimg;
	}

	public String getThirdurl() {
		return thirdurl;
	}

	public void setThirdurl(String thirdurl) {
		this.thirdurl = thirdurl;
	}

	public String getIscanlq() {
		return iscanlq;
	}

	public void setIscanlq(String iscanlq) {
		this.iscanlq = iscanlq;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}
}
