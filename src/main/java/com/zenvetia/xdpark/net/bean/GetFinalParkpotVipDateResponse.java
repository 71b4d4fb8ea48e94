/*
 * Holds one end-date string, kept as given without parsing, behind a getter and setter.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetFinalParkpotVipDateResponse implements Serializable{
	private String vip_enddate;

	public String getVip_enddate() {
		return vip_enddate;
	}

	public void setVip_enddate(String vip_enddate) {
		this.vip_enddate = vip_enddate;
	}
	
	
}
