/*
 * Carries a shop's certification record: shop identity and contact details, an organization code,
 * image URLs for the shop and its organization-code document, the certification state with any
 * audit reason, and a list of ShopVipInfo entries. Accessors read and write the fields directly,
 * with no checks or conversions.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class AccountShopCertInfo implements Serializable {
	private String shop_name;
	/**
	 * pid is a primitive int, so a value that was never set reads as 0 rather than null.
	 */
	private int pid;

	private String shop_contacts;
	private String shop_contacts_tel;
	private String shop_address;
	private String shop_org_code;
	/**
	 * This single plate string sits beside vip_list, and nothing keeps it in step with the list's
	 * entries.
	 */
	private String vip_plate_no;
	private String shop_img_url;
	private String org_code_img_url;
	private String cert_state;
	private String audit_reason;
	/**
	 * The getter returns this same list instance and the setter stores the caller's reference, so
	 * edits made through either side show in this object. It stays null until set.
	 */
	private List<ShopVipInfo> vip_list;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_contacts() {
		return shop_contacts;
	}

	public void setShop_contacts(String shop_contacts) {
		this.shop_contacts = shop_contacts;
	}

	public String getShop_contacts_tel() {
		return shop_contacts_tel;
	}

	public void setShop_contacts_tel(String shop_contacts_tel) {
		this.shop_contacts_tel = shop_contacts_tel;
	}

	public String getShop_address() {
		return shop_address;
	}

	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public String getShop_org_code() {
		return shop_org_code;
	}

	public void setShop_org_code(String shop_org_code) {
		this.shop_org_code = shop_org_code;
	}

	public String getVip_plate_no() {
		return vip_plate_no;
	}

	public void setVip_plate_no(String vip_plate_no) {
		this.vip_plate_no = vip_plate_no;
	}

	public String getShop_img_url() {
		return shop_img_url;
	}

	public void setShop_img_url(String shop_img_url) {
		this.shop_img_url = shop_img_url;
	}

	public String getOrg_code_img_url() {
		return org_code_img_url;
	}

	public void setOrg_code_img_url(String org_code_img_url) {
		this.org_code_img_url = org_code_img_url;
	}

	public String getCert_state() {
		return cert_state;
	}

	public void setCert_state(String cert_state) {
		this.cert_state = cert_state;
	}

	public String getAudit_reason() {
		return audit_reason;
	}

	public void setAudit_reason(String audit_reason) {
		this.audit_reason = audit_reason;
	}

	public List<ShopVipInfo> getVip_list() {
		return vip_list;
	}

	public void setVip_list(List<ShopVipInfo> vip_list) {
		this.vip_list = vip_list;
	}
}
