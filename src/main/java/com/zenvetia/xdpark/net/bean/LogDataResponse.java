/*
 * Serializable holder for a login reply: besides the session key and numeric id it keeps the
 * server time and the referral state and error text, each a plain field with a getter and setter
 * and no checks.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Login answer: the session key and id of the new session.
 */
public class LogDataResponse implements Serializable {
	private String session_key;
	/**
	 * session_id is an int, so it reads 0 when it is never set, while the String fields stay null.
	 */
	private int session_id;
	private String server_time;
	private String canvirtual;
	private String referral_state;
	private String referral_errorinfo;

	public String getSession_key() {
		return session_key;
	}

	public void setSession_key(String session_key) {
		this.session_key = session_key;
	}

	public int getSession_id() {
		return session_id;
	}

	public void setSession_id(int session_id) {
		this.session_id = session_id;
	}

	public String getServer_time() {
		return server_time;
	}

	public void setServer_time(String server_time) {
		this.server_time = server_time;
	}

	public String getCanvirtual() {
		return canvirtual;
	}

	public void setCanvirtual(String canvirtual) {
		this.canvirtual = canvirtual;
	}

	public String getReferral_state() {
		return referral_state;
	}

	public void setReferral_state(String referral_state) {
		this.referral_state = referral_state;
	}

	public String getReferral_errorinfo() {
		return referral_errorinfo;
	}

	public void setReferral_errorinfo(String referral_errorinfo) {
		this.referral_errorinfo = referral_errorinfo;
	}
}
