/*
 * Carries one monthly product as ten text fields with getters and setters and no logic. Nothing
 * here parses content or openTimeJson, validates feeType, or ties regionId to isRegion, so any
 * caller must do that itself.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A monthly product of a car park; content is the JSON price list.
 */
public class ParkpotVipProduct implements Serializable {
	private String ruleId;
	private String ruleName;
	private String ruleDetial;
	/**
	 * Held as text, so code that picks a price layout from it must compare strings such as "1",
	 * not the int 1.
	 */
	private String feeType;
	/**
	 * Raw JSON text, returned unparsed. Turning it into price items such as MonthPriceOne or
	 * MonthPriceTwo is up to the caller, and a null or malformed value is not caught here.
	 */
	private String content;
	private String isDayparking;
	private String isRegion;
	private String regionId;
	/**
	 * Like content, stored as unparsed JSON text.
	 */
	private String openTimeJson;
	private String ruleChannel;

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleDetial() {
		return ruleDetial;
	}

	public void setRuleDetial(String ruleDetial) {
		this.ruleDetial = ruleDetial;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsDayparking() {
		return isDayparking;
	}

	public void setIsDayparking(String isDayparking) {
		this.isDayparking = isDayparking;
	}

	public String getIsRegion() {
		return isRegion;
	}

	public void setIsRegion(String isRegion) {
		this.isRegion = isRegion;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getOpenTimeJson() {
		return openTimeJson;
	}

	public void setOpenTimeJson(String openTimeJson) {
		this.openTimeJson = openTimeJson;
	}

	public String getRuleChannel() {
		return ruleChannel;
	}

	public void setRuleChannel(String ruleChannel) {
		this.ruleChannel = ruleChannel;
	}
}
