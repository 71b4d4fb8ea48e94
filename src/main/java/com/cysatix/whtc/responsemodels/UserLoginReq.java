package com.cysatix.whtc.responsemodels;

/**
 * Body of the login call. Gson sends the field names as the JSON keys; type "1" logs in with
 * the password, "0" with an SMS code.
 */
public class UserLoginReq {

	private String usercode;// 手机号
	private String password;// 密码或验证码
	private String clientid;// 推送id
	private String type;// 1密码 0验证码

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public void setType(String type) {
		this.type = type;
	}
}
