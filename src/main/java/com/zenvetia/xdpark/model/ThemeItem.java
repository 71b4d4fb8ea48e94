/*
 * Describes a theme by a numeric id and two strings, theme_color and fix_seq, which are stored as
 * given; no colour parsing or ordering happens here.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * The app theme.
 */
public class ThemeItem implements Serializable {
	private int themeid;
	private String theme_color;
	private String fix_seq;

	public int getThemeid() {
		return themeid;
	}

	public void setThemeid(int themeid) {
		this.themeid = themeid;
	}

	public String getTheme_color() {
		return theme_color;
	}

	public void setTheme_color(String theme_color) {
		this.theme_color = theme_color;
	}

	public String getFix_seq() {
		return fix_seq;
	}

	public void setFix_seq(String fix_seq) {
		this.fix_seq = fix_seq;
	}
}
