/*
 * Serializable holder for a payment order reply: lsh identifies the order, and the remaining
 * fields are kept as received for whichever payment SDK the paymode uses. No field is combined
 * with another here.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * A payment order: lsh is its serial; the other fields feed the pay SDK of the chosen paymode.
 */
public class PayResponse implements Serializable {
	private String lsh;
	/**
	 * Every field is a nullable String set straight from the reply; none is trimmed, parsed or
	 * checked, so a missing value reads as null.
	 */
	private String appId;
	private String partnerId;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;
	private String privateKey;
	/**
	 * notifyUrl and privateKey are stored as strings only; this class neither contacts the URL nor
	 * parses the key.
	 */
	private String notifyUrl;
	private String body;
	private String token;
	private String tn;

	public String getLsh() {
		return lsh;
	}

	public void setLsh(String lsh) {
		this.lsh = lsh;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
