/*
 * Holds a calendar listing: a share_parklotnum count, a show limit, start and end dates, the
 * CalenderChild entries and a parkpotid string.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.calender.CalenderChild;

import java.io.Serializable;
import java.util.List;

public class CalenderResponse implements Serializable {
	private int share_parklotnum;
	private int show_limit;
	/**
	 * The start and end dates are raw strings. Nothing checks that start precedes end or that the
	 * entries fall between them.
	 */
	private String start_date;
	private String end_date;
	private List<CalenderChild> list;

	private String parkpotid;

	/**
	 * The list field is exposed as getCalenderChildren/setCalenderChildren, so the bean property
	 * name differs from the field name list.
	 */
	public List<CalenderChild> getCalenderChildren() {
		return list;
	}

	public void setCalenderChildren(List<CalenderChild> list) {
		this.list = list;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public int getShare_parklotnum() {
		return share_parklotnum;
	}

	public void setShare_parklotnum(int share_parklotnum) {
		this.share_parklotnum = share_parklotnum;
	}

	public int getShow_limit() {
		return show_limit;
	}

	public void setShow_limit(int show_limit) {
		this.show_limit = show_limit;
	}

	public String getParkpotid() {
		return parkpotid;
	}

	public void setParkpotid(String parkpotid) {
		this.parkpotid = parkpotid;
	}
}
