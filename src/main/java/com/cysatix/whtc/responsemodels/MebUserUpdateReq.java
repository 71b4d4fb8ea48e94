package com.cysatix.whtc.responsemodels;

/**
 * Body of the user change call.
 */
public class MebUserUpdateReq {

	private String userid;// 用户id
	private String usercode;// 用户编号
	private String userpic;// 头像
	private String nickname;// 昵称

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
