/*
 * A bean for one right of the account: its name, its description, and where tapping it leads,
 * given as a redirect type and a URL. It has only getters and setters.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A right (equity) of the account.
 */
public class AccountRightInfo implements Serializable {
	private String right_name;
	private String right_desc;
	/**
	 * Kept as text exactly as received; nothing here parses or checks it.
	 */
	private String redirect_type;
	private String redirect_url;

	public String getRight_name() {
		return right_name;
	}

	public void setRight_name(String right_name) {
		this.right_name = right_name;
	}

	public String getRight_desc() {
		return right_desc;
	}

	public void setRight_desc(String right_desc) {
		this.right_desc = right_desc;
	}

	public String getRedirect_type() {
		return redirect_type;
	}

	public void setRedirect_type(String redirect_type) {
		this.redirect_type = redirect_type;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}
}
