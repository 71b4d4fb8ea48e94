/*
 * Serializable bean for one coupon: the activity and subsidy it comes from, its id, title, type,
 * kind, amounts, usage mode, state, validity dates and rules, the plate it is bound to, a related
 * name, an LtSimDiscount and an int tag. Accessors do no work beyond get and set, but many use
 * names unlike their fields, so the field a getter touches has to be read from its body.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 *
 * 抵扣券信息
 *
 */
public class DiscountInfoItem implements Serializable {
	private int activityid;
	/**
	 * Kept as a string, unlike the int activityid above.
	 */
	private String activity_itemid;
	private String activity_type;
	private String subsidy_channel;

	// 券ID
	private int discountid;
	/**
	 * String id kept next to the int discountid; no code here relates the two.
	 */
	private String extid;

	// 券名称
	private String title;

	// 活动日期模式
	private String activity_date_mode;

	//	抵扣券类型
	private String discount_type;

	// 优惠金额
	private int discount_amount;

	// 满减金额
	private int full_cut_amount;

	// 使用方式
	private String usage_mode;

	/**
	 * State kept as a raw string; no values are checked or mapped here.
	 */
	private String discountstate;

	// 抵扣券种类
	private String discount_kind;

	// 抵扣券种类
	private String discount_kind_str;

	// 生效时间
	private String start_date;

	// 过期时间
	private String end_date;

	// 使用规则
	private String discount_info;

	// 车牌号
	private String plate_no;

	// 车牌类型
	private String plate_type;

	// 停车场名称
	private String ext_name;
	/**
	 * The class declares no constructor, so this and every other field starts null or 0 until set.
	 */
	private LtSimDiscount ltSimDiscount;

	/**
	 * Plain int that defaults to 0 and is stored as given.
	 */
	private int tag;

	public int getActivityid() {
		return activityid;
	}

	public void setActivityid(int activityid) {
		this.activityid = activityid;
	}

	public String getActivity_itemid() {
		return activity_itemid;
	}

	public void setActivity_itemid(String activity_itemid) {
		this.activity_itemid = activity_itemid;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public String getSubsidy_channel() {
		return subsidy_channel;
	}

	public void setSubsidy_channel(String subsidy_channel) {
		this.subsidy_channel = subsidy_channel;
	}

	public String getExtid() {
		return extid;
	}

	public void setExtid(String extid) {
		this.extid = extid;
	}

	public String getUsage_mode() {
		return usage_mode;
	}

	public void setUsage_mode(String usage_mode) {
		this.usage_mode = usage_mode;
	}

	/**
	 * The Hphm accessors read and write plate_no, and the Hpzl pair below reads and writes
	 * plate_type.
	 */
	public String getHphm() {
		return plate_no;
	}

	public void setHphm(String hphm) {
		this.plate_no = hphm;
	}

	public String getHpzl() {
		return plate_type;
	}

	public void setHpzl(String hpzl) {
		this.plate_type = hpzl;
	}

	public int getDiscountid() {
		return discountid;
	}

	public void setDiscountid(int discountid) {
		this.discountid = discountid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Reads discount_kind; discount_kind_str is a separate display field with its own accessors
	 * and is not derived from it.
	 */
	public String getDiscountkind() {
		return discount_kind;
	}

	public void setDiscountkind(String discountkind) {
		this.discount_kind = discountkind;
	}

	public String getDiscount_kind_str() {
		return discount_kind_str;
	}

	public void setDiscount_kind_str(String discount_kind_str) {
		this.discount_kind_str = discount_kind_str;
	}

	public String getDiscounttype() {
		return discount_type;
	}

	public void setDiscounttype(String discounttype) {
		this.discount_type = discounttype;
	}

	/**
	 * Amounts are ints returned as stored; getFullcutamount reads full_cut_amount, and no
	 * threshold check against it happens here.
	 */
	public int getDiscountamount() {
		return discount_amount;
	}

	public void setDiscountamount(int discountamount) {
		this.discount_amount = discountamount;
	}

	public int getFullcutamount() {
		return full_cut_amount;
	}

	public void setFullcutamount(int fullcutamount) {
		this.full_cut_amount = fullcutamount;
	}

	/**
	 * Despite the name, this pair reads and writes activity_date_mode.
	 */
	public String getActivitydate() {
		return activity_date_mode;
	}

	public void setActivitydate(String activitydate) {
		this.activity_date_mode = activitydate;
	}

	/**
	 * start_date and end_date are exposed as Startdatestr and Enddatestr; they stay strings and
	 * are not parsed.
	 */
	public String getStartdatestr() {
		return start_date;
	}

	public void setStartdatestr(String startdatestr) {
		this.start_date = startdatestr;
	}

	public String getEnddatestr() {
		return end_date;
	}

	public void setEnddatestr(String enddatestr) {
		this.end_date = enddatestr;
	}

	public String getDiscountstate() {
		return discountstate;
	}

	public void setDiscountstate(String discountstate) {
		this.discountstate = discountstate;
	}

	public String getDiscountinfo() {
		return discount_info;
	}

	public void setDiscountinfo(String discountinfo) {
		this.discount_info = discountinfo;
	}

	/**
	 * Reads and writes ext_name.
	 */
	public String getParkpotname() {
		return ext_name;
	}

	public void setParkpotname(String parkpotname) {
		this.ext_name = parkpotname;
	}

	public LtSimDiscount getLtSimDiscount() {
		return ltSimDiscount;
	}

	public void setLtSimDiscount(LtSimDiscount ltSimDiscount) {
		this.ltSimDiscount = ltSimDiscount;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
