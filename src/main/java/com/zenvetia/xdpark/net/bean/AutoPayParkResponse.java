/*
 * A response that extends ByPageResponse and whose list holds Park entries, each with an id, a
 * name and an address as strings.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class AutoPayParkResponse extends ByPageResponse implements Serializable {
	private List<Park> list;

	public List<Park> getList() {
		return list;
	}

	public void setList(List<Park> list) {
		this.list = list;
	}

	/**
	 * Park is a non-static inner class, so every instance is tied to an enclosing
	 * AutoPayParkResponse instance.
	 */
	public class Park {
		private String parkpotid;
		private String parkpot_name;
		private String address;

		public String getParkpotid() {
			return parkpotid;
		}

		public void setParkpotid(String parkpotid) {
			this.parkpotid = parkpotid;
		}

		public String getParkpot_name() {
			return parkpot_name;
		}

		public void setParkpot_name(String parkpot_name) {
			this.parkpot_name = parkpot_name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
