package com.cysatix.whtc.model;

/**
 * WeChat app-pay parameters returned by the prepay call. "package" is a Java keyword, so that
 * value is kept as packages.
 */
public class PayModel {

	private String noncestr;// 随机串
	private String packages;// 扩展字段 package
	private String partnerid;// 商户号
	private String prepayid;// 预支付交易会话id
	private String sign;// 签名
	private String timestamp;// 时间戳

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
