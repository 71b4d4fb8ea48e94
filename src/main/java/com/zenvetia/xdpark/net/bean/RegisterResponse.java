/*
 * Serializable holder for a registration reply with the same session fields as the login reply
 * (key, int id, server time) but none of its referral fields; session_id reads 0 when unset.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Registration answer: the session of the new account.
 */
public class RegisterResponse implements Serializable {
	private String session_key;
	private int session_id;
	private String server_time;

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
}
