/*
 * Holds a region's settings: charging and wallet flags, a wallet name, an operator id and name,
 * region codes, and a type, url, pop flag and text body, with getters and setters only.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetRegionSettingResponse implements Serializable{
	/**
	 * is_charge and is_optunitwallet are ints that default to 0, while is_pop is a string, so each
	 * kind is tested differently.
	 */
	private int is_charge;
	private int is_optunitwallet;
	private String walletname;
	private int optunitid;
	private String optunit_name;//运营单位名称
	/**
	 * Region codes are kept as one string, and no code in this class splits it into separate
	 * codes.
	 */
	private String regioncodes;
	private String type;
	/**
	 * The url is plain text and is not validated here.
	 */
	private String url;
	private String is_pop;
	private String context;
	
	
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIs_pop() {
		return is_pop;
	}

	public void setIs_pop(String is_pop) {
		this.is_pop = is_pop;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public int getIs_charge() {
		return is_charge;
	}

	public void setIs_charge(int is_charge) {
		this.is_charge = is_charge;
	}

	public int getIs_optunitwallet() {
		return is_optunitwallet;
	}

	public void setIs_optunitwallet(int is_optunitwallet) {
		this.is_optunitwallet = is_optunitwallet;
	}

	public String getWalletname() {
		return walletname;
	}

	public void setWalletname(String walletname) {
		this.walletname = walletname;
	}

	public int getOptunitid() {
		return optunitid;
	}

	public void setOptunitid(int optunitid) {
		this.optunitid = optunitid;
	}

	public String getOptunit_name() {
		return optunit_name;
	}

	public void setOptunit_name(String optunit_name) {
		this.optunit_name = optunit_name;
	}

	public String getRegioncodes() {
		return regioncodes;
	}

	public void setRegioncodes(String regioncodes) {
		this.regioncodes = regioncodes;
	}

	

	
	
}
