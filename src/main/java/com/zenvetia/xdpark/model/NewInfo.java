/*
 * Holds one news item as plain fields with getters and setters. No method checks or derives a
 * value, so every field returns what was last set, or the Java default (0 for the ints, null for
 * the strings) if it was never set.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A news item.
 */
public class NewInfo implements Serializable {
	/**
	 * An int, so an id that is never set stays 0, and a caller cannot tell it apart from a real id
	 * of 0.
	 */
	private int newsid;
	private String title;
	private String desprition;
	private String icon_url;
	private String redirect_type;
	private String redirect_url;
	private int good_num;
	private int share_num;
	/**
	 * is_good is a String while good_num and share_num are ints, so an unset is_good reads as null
	 * rather than 0.
	 */
	private String is_good;
	private int show_type;

	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesprition() {
		return desprition;
	}

	public void setDesprition(String desprition) {
		this.desprition = desprition;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getRedirect_type() {
		return redirect_type;
	}

	public void setRedirect_type(String redirect_type) {
		this.redirect_type = redirect_type;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	public int getGood_num() {
		return good_num;
	}

	public void setGood_num(int good_num) {
		this.good_num = good_num;
	}

	public int getShare_num() {
		return share_num;
	}

	public void setShare_num(int share_num) {
		this.share_num = share_num;
	}

	public String getIs_good() {
		return is_good;
	}

	public void setIs_good(String is_good) {
		this.is_good = is_good;
	}

	public int getShow_type() {
		return show_type;
	}

	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}
}
