/*
 * Extends the shared result holder with update data and a UserInfo object, so one response carries
 * both outcome and payload. The update data is a flag, a link, a change log, and lowest and
 * current version strings. No logic here relates these fields; whatever fills them decides their
 * meaning.
 */
package com.cysatix.whtc.net.model;

import com.cysatix.whtc.model.UserInfo;

public class LoginResponse extends BaseNetResponse {

	private String url;
	private boolean isUpdate;
	private String changeLog;
	private String lowestversionno;
	private String versionno;
	private UserInfo userInfo;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getChangeLog() {
		return changeLog;
	}

	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}

	public String getLowestversionno() {
		return lowestversionno;
	}

	public void setLowestversionno(String lowestversionno) {
		this.lowestversionno = lowestversionno;
	}

	public String getVersionno() {
		return versionno;
	}

	public void setVersionno(String versionno) {
		this.versionno = versionno;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
