/*
 * Names one car park region by two identifiers, regionid and regionid_sub, and a display name; all
 * three are plain strings set and read without checks.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A region of a car park.
 */
public class RegionItem implements Serializable {
	private String regionid;
	private String regionid_sub;
	private String region_name;

	public String getRegionid() {
		return regionid;
	}

	public void setRegionid(String regionid) {
		this.regionid = regionid;
	}

	public String getRegionid_sub() {
		return regionid_sub;
	}

	public void setRegionid_sub(String regionid_sub) {
		this.regionid_sub = regionid_sub;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}
}
