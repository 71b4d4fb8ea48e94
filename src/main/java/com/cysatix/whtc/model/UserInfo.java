/*
 * A plain mutable holder: each accessor reads or writes only its own field, with no validation, so
 * a setter stores exactly what it is given. Four values (islock, isfreesecret, freesecretvalue and
 * isFreePassword) have setters but no getters, so this class can store them but not give them
 * back. The check flag is the only non-string field and the only one that starts with a value
 * other than null.
 */
package com.cysatix.whtc.model;

/**
 * One user-side record. Login fills the account fields, and the other replies reuse the same
 * class for balance, password-free amounts, complaint replies and version data. Every value is
 * kept as the string the server sent; fields a reply does not carry stay null.
 */
public class UserInfo {

	/**
	 * When this record is Constants.userInfo, HTTPUtil sends this value as the token part of the
	 * X-Token header and signs it together with usercode and a yyyyMMddHHmmss timestamp.
	 */
	private String sid;// 会话id
	private String userid;// 用户id
	/**
	 * When this record is Constants.userInfo, this is the code part of the same X-Token header and
	 * the first input of its signature.
	 */
	private String usercode;// 用户编号（手机号）
	private String pwd;// 登录密码
	private String paypwd;// 支付密码
	private String msgpwd;// 短信验证码
	private String username;// 姓名
	private String useridentitynumber;// 身份证号
	private String sex;// 性别
	private String createtime;// 注册时间
	private String userstatus;
	private String acctstatus;
	private String cancetime;
	private String memo;// 备注
	private String invoicerecipient;
	private String isspecial;
	private String mobiletypecode;
	private String nickname;// 昵称
	private String msgpwdtime;
	private String vaildmlength;
	private String userpic;// 头像
	private String regtype;
	private String accounttype;
	private String usertype;
	/**
	 * The balance is text, so arithmetic needs a parse first; passed through
	 * StringUtil.toPricenum, '0.50' becomes '.5'.
	 */
	private String overageprice;// 账户余额
	private String islock;
	private String isauto;// 自动续费 1开通
	private String isfreesecret;
	private String freesecretvalue;
	private String isFreePassword;// 是否免密
	/**
	 * Same field name as in AllParaReq, so a chosen amount can go to that setter unchanged;
	 * '20.00' and '20' stay different strings until parsed.
	 */
	private String freeMoney;// 免密金额
	/**
	 * AllParaReq has a field of the same name, so a ticked row's key can go into the request body
	 * without renaming.
	 */
	private String lookupKey;// 免密档位的字典键
	private String comcontent;// 意见内容
	private String addtime;// 意见提交时间
	private String complainreplytext;// 回复内容
	private String replytime;// 回复时间
	/**
	 * Compare this with AppUtil.compareVersion, not as text: it reads each dotted part by its
	 * leading digits. So '2.10' is newer than '2.9' even though it sorts lower as a string, and a
	 * null version counts as '0'.
	 */
	private String versioncode;// 最新版本
	private String downloadurl;// 安装包地址
	/**
	 * compareVersion(installed, this) returns -1 only when the installed version is older. For
	 * example, '1.2' against '1.2.1' gives -1, while '1.2.0' against '1.2' gives 0.
	 */
	private String ndlowestversion;// 最低可用版本
	/** Row ticked in the password-free amount list. */
	private boolean check = false;

	public String getSid() {
		return sid;
	}

	/**
	 * HTTPUtil reads the sid on every request rather than once, so a new value is used from the
	 * very next call onward.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPaypwd() {
		return paypwd;
	}

	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	public String getMsgpwd() {
		return msgpwd;
	}

	public void setMsgpwd(String msgpwd) {
		this.msgpwd = msgpwd;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUseridentitynumber() {
		return useridentitynumber;
	}

	public void setUseridentitynumber(String useridentitynumber) {
		this.useridentitynumber = useridentitynumber;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUserstatus() {
		return userstatus;
	}

	public void setUserstatus(String userstatus) {
		this.userstatus = userstatus;
	}

	public String getAcctstatus() {
		return acctstatus;
	}

	public void setAcctstatus(String acctstatus) {
		this.acctstatus = acctstatus;
	}

	public String getCancetime() {
		return cancetime;
	}

	public void setCancetime(String cancetime) {
		this.cancetime = cancetime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getInvoicerecipient() {
		return invoicerecipient;
	}

	public void setInvoicerecipient(String invoicerecipient) {
		this.invoicerecipient = invoicerecipient;
	}

	public String getIsspecial() {
		return isspecial;
	}

	public void setIsspecial(String isspecial) {
		this.isspecial = isspecial;
	}

	public String getMobiletypecode() {
		return mobiletypecode;
	}

	public void setMobiletypecode(String mobiletypecode) {
		this.mobiletypecode = mobiletypecode;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMsgpwdtime() {
		return msgpwdtime;
	}

	public void setMsgpwdtime(String msgpwdtime) {
		this.msgpwdtime = msgpwdtime;
	}

	public String getVaildmlength() {
		return vaildmlength;
	}

	public void setVaildmlength(String vaildmlength) {
		this.vaildmlength = vaildmlength;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public String getRegtype() {
		return regtype;
	}

	public void setRegtype(String regtype) {
		this.regtype = regtype;
	}

	public String getAccounttype() {
		return accounttype;
	}

	public void setAccounttype(String accounttype) {
		this.accounttype = accounttype;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getOverageprice() {
		return overageprice;
	}

	public void setOverageprice(String overageprice) {
		this.overageprice = overageprice;
	}

	public void setIslock(String islock) {
		this.islock = islock;
	}

	public String getIsauto() {
		return isauto;
	}

	public void setIsauto(String isauto) {
		this.isauto = isauto;
	}

	public void setIsfreesecret(String isfreesecret) {
		this.isfreesecret = isfreesecret;
	}

	public void setFreesecretvalue(String freesecretvalue) {
		this.freesecretvalue = freesecretvalue;
	}

	public void setIsFreePassword(String isFreePassword) {
		this.isFreePassword = isFreePassword;
	}

	public String getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(String freeMoney) {
		this.freeMoney = freeMoney;
	}

	public String getLookupKey() {
		return lookupKey;
	}

	public void setLookupKey(String lookupKey) {
		this.lookupKey = lookupKey;
	}

	public String getComcontent() {
		return comcontent;
	}

	public void setComcontent(String comcontent) {
		this.comcontent = comcontent;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getComplainreplytext() {
		return complainreplytext;
	}

	public void setComplainreplytext(String complainreplytext) {
		this.complainreplytext = complainreplytext;
	}

	public String getReplytime() {
		return replytime;
	}

	public void setReplytime(String replytime) {
		this.replytime = replytime;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getNdlowestversion() {
		return ndlowestversion;
	}

	public void setNdlowestversion(String ndlowestversion) {
		this.ndlowestversion = ndlowestversion;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * A new record starts unticked, so a list of fresh records shows no row ticked until this is
	 * called with true.
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}
}
