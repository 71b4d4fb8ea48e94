package com.cysatix.whtc.model;

/**
 * One charging rule of a berth or a berth section. Times are "yyyy-MM-dd HH:mm:ss" strings
 * whose HH:mm part is the daily start and end; fees are yuan.
 */
public class ParkRulesModel {

	private String rulesname;// 规则名称
	private String districttype;// 区域类型 1一类区域
	private String hourfee;// 每小时费用
	private String maxfee;// 封顶金额
	private String rulesstarttime;// 开始时间
	private String rulesendtime;// 结束时间
	private String firsthourfee;// 首小时费用

	public void setRulesname(String rulesname) {
		this.rulesname = rulesname;
	}

	public String getDistricttype() {
		return districttype;
	}

	public void setDistricttype(String districttype) {
		this.districttype = districttype;
	}

	public String getHourfee() {
		return hourfee;
	}

	public void setHourfee(String hourfee) {
		this.hourfee = hourfee;
	}

	public String getMaxfee() {
		return maxfee;
	}

	public void setMaxfee(String maxfee) {
		this.maxfee = maxfee;
	}

	public String getRulesstarttime() {
		return rulesstarttime;
	}

	public void setRulesstarttime(String rulesstarttime) {
		this.rulesstarttime = rulesstarttime;
	}

	public String getRulesendtime() {
		return rulesendtime;
	}

	public void setRulesendtime(String rulesendtime) {
		this.rulesendtime = rulesendtime;
	}

	public String getFirsthourfee() {
		return firsthourfee;
	}

	public void setFirsthourfee(String firsthourfee) {
		this.firsthourfee = firsthourfee;
	}
}
