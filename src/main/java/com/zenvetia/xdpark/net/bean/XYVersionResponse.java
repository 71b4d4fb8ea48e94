/*
 * Serializable holder for one string, the current privacy policy version, which stays null until
 * set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Current version of the privacy policy.
 */
public class XYVersionResponse implements Serializable {
	private String app_privacy_ver;

	public String getApp_privacy_ver() {
		return app_privacy_ver;
	}

	public void setApp_privacy_ver(String app_privacy_ver) {
		this.app_privacy_ver = app_privacy_ver;
	}
}
