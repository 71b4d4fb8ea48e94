/*
 * Holds a page of ShareParkPort entries plus four advance limits for month and day shares, all
 * stored as strings. Unlike the list getter, each limit getter replaces a null or empty value with
 * "0", so callers never get null or empty from those four.
 */
package com.zenvetia.xdpark.net.bean;

import android.text.TextUtils;

import com.zenvetia.xdpark.model.ShareParkPort;

import java.io.Serializable;
import java.util.List;

public class GetSshareParkpotListResponse extends ByPageResponse implements Serializable {
	private List<ShareParkPort> list;
	private String sshare_month_advance_days;
	private String sshare_month_advance_maxnum;
	private String sshare_day_advance_days;
	private String sshare_day_advance_maxnum;

	public List<ShareParkPort> getList() {
		return list;
	}

	public void setList(List<ShareParkPort> list) {
		this.list = list;
	}

	public String getSshare_month_advance_days() {
		// TextUtils.isEmpty is true for null and for length 0 but not for blanks: null gives "0",
		// "" gives "0", " " stays " ", and "5" stays "5".
		return TextUtils.isEmpty(sshare_month_advance_days) ? "0" : sshare_month_advance_days;
	}

	/**
	 * Setters store the raw value, so the "0" default applies only on read and the field itself
	 * can still be null.
	 */
	public void setSshare_month_advance_days(String sshare_month_advance_days) {
		this.sshare_month_advance_days = sshare_month_advance_days;
	}

	public String getSshare_month_advance_maxnum() {
		return TextUtils.isEmpty(sshare_month_advance_maxnum) ? "0" : sshare_month_advance_maxnum;
	}

	public void setSshare_month_advance_maxnum(String sshare_month_advance_maxnum) {
		this.sshare_month_advance_maxnum = sshare_month_advance_maxnum;
	}

	public String getSshare_day_advance_days() {
		return TextUtils.isEmpty(sshare_day_advance_days) ? "0" : sshare_day_advance_days;
	}

	public void setSshare_day_advance_days(String sshare_day_advance_days) {
		this.sshare_day_advance_days = sshare_day_advance_days;
	}

	public String getSshare_day_advance_maxnum() {
		return TextUtils.isEmpty(sshare_day_advance_maxnum) ? "0" : sshare_day_advance_maxnum;
	}

	public void setSshare_day_advance_maxnum(String sshare_day_advance_maxnum) {
		this.sshare_day_advance_maxnum = sshare_day_advance_maxnum;
	}

}
