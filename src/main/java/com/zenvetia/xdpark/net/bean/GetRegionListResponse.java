/*
 * Holds a list of RegionItem entries together with two day limits and two string flags; accessors
 * store and return values with no checks.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.RegionItem;

import java.io.Serializable;
import java.util.List;

public class GetRegionListResponse implements Serializable {
	/**
	 * Day counts are ints that default to 0, and nothing here bounds either count or relates it to
	 * the other.
	 */
	private int can_vip_days;
	private int can_vip_ahead_days;
	/**
	 * These flags are strings, not booleans, so callers compare text values.
	 */
	private String is_canvip_today;
	private String is_region;
	private List<RegionItem> list;

	public String getIs_region() {
		return is_region;
	}

	public void setIs_region(String is_region) {
		this.is_region = is_region;
	}

	public int getCan_vip_days() {
		return can_vip_days;
	}

	public void setCan_vip_days(int can_vip_days) {
		this.can_vip_days = can_vip_days;
	}

	public String getIs_canvip_today() {
		return is_canvip_today;
	}

	public void setIs_canvip_today(String is_canvip_today) {
		this.is_canvip_today = is_canvip_today;
	}

	public List<RegionItem> getList() {
		return list;
	}

	public void setList(List<RegionItem> list) {
		this.list = list;
	}

	public int getCan_vip_ahead_days() {
		return can_vip_ahead_days;
	}

	public void setCan_vip_ahead_days(int can_vip_ahead_days) {
		this.can_vip_ahead_days = can_vip_ahead_days;
	}

}
