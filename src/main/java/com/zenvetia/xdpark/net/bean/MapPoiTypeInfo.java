package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * A kind of map point (name and type code).
 */
public class MapPoiTypeInfo implements Serializable {
	private String name;
	private String map_poi_type;
	/**
	 * Whether the entry is the chosen one in the menu (the app's own state, not sent by the server).
	 */
	private boolean select;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMap_poi_type() {
		return map_poi_type;
	}

	public void setMap_poi_type(String map_poi_type) {
		this.map_poi_type = map_poi_type;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
