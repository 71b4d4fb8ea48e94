/*
 * Carries the outcome of one API call from a parser to its caller: a success flag, a numeric error
 * code, a message, and payload slots. commstr1 to commstr9 are untyped positional strings, and
 * their meaning is set only by the parser that filled them. commobj holds a typed payload that the
 * caller must cast. Five named string fields carry extra prepay order data. Fields start as null,
 * false or 0 until a parser sets them.
 */
package com.cysatix.whtc.net.model;

public class BaseNetResponse {
	private String cause;// 失败原因
	/**
	 * The parsers set this from errorType == 0. It is stored separately, so anyone setting it by
	 * hand must keep it in step with errorType.
	 */
	private boolean isSuccess;
	/**
	 * Holds the numeric code from the reply, such as 0 on success or -1 when the reply had no
	 * code.
	 */
	private int errorType;
	/**
	 * A generic slot, to be read only together with the parser that produced the response.
	 */
	private String commstr1;
	private String commstr2;
	private String commstr3;
	private String commstr4;
	private String commstr5;
	private String commstr6;
	private String commstr7;
	private String commstr8;
	private String commstr9;
	/**
	 * Holds a typed payload, such as the PayModel from wxRechargeRes. Callers must cast it.
	 */
	private Object commobj;

	/**
	 * Holds prepay order fields that do not fit in the nine string slots. Every other parser
	 * leaves them null.
	 */
	private String service;
	private String payment_type;
	private String put_charset;
	private String it_b_pay;
	private String show_url;

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public int getErrorType() {
		return errorType;
	}

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public String getCommstr1() {
		return commstr1;
	}

	public void setCommstr1(String commstr1) {
		this.commstr1 = commstr1;
	}

	public String getCommstr2() {
		return commstr2;
	}

	public void setCommstr2(String commstr2) {
		this.commstr2 = commstr2;
	}

	public String getCommstr3() {
		return commstr3;
	}

	public void setCommstr3(String commstr3) {
		this.commstr3 = commstr3;
	}

	public String getCommstr4() {
		return commstr4;
	}

	public void setCommstr4(String commstr4) {
		this.commstr4 = commstr4;
	}

	public Object getCommobj() {
		return commobj;
	}

	public void setCommobj(Object commobj) {
		this.commobj = commobj;
	}

	public String getCommstr5() {
		return commstr5;
	}

	public void setCommstr5(String commstr5) {
		this.commstr5 = commstr5;
	}

	public String getCommstr6() {
		return commstr6;
	}

	public void setCommstr6(String commstr6) {
		this.commstr6 = commstr6;
	}

	public String getCommstr7() {
		return commstr7;
	}

	public void setCommstr7(String commstr7) {
		this.commstr7 = commstr7;
	}

	public String getCommstr8() {
		return commstr8;
	}

	public void setCommstr8(String commstr8) {
		this.commstr8 = commstr8;
	}

	public String getCommstr9() {
		return commstr9;
	}

	public void setCommstr9(String commstr9) {
		this.commstr9 = commstr9;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public String getPut_charset() {
		return put_charset;
	}

	public void setPut_charset(String put_charset) {
		this.put_charset = put_charset;
	}

	public String getIt_b_pay() {
		return it_b_pay;
	}

	public void setIt_b_pay(String it_b_pay) {
		this.it_b_pay = it_b_pay;
	}

	public String getShow_url() {
		return show_url;
	}

	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}
	
}
