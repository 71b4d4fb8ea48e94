/*
 * Bean for one category tab, built from id, name, icon URL and banner image, plus a selection flag
 * that starts false. Accessor names differ from field names (getCatname reads cat_name, getIcon
 * reads icon_url), and the flag is read and written through isSelectByBean and setSelectByBean.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * 切换栏目的数据model
 *
 */

public class CategoryItem implements Serializable{
	private int catid;// 栏目ID
	private String cat_name;// 栏目名称
	private String icon_url;//栏目图标地址
	private String banner_img;//栏目头部图片

	private boolean isSelect = false;// 是否选中

	public boolean isSelectByBean() {
		return isSelect;
	}

	public void setSelectByBean(boolean isSelect) {
		this.isSelect = isSelect;
	}

public CategoryItem(int catid, String cat_name, String icon_url, String banner_img) {

	this.catid = catid;
	this.cat_name = cat_name;
	this.icon_url = icon_url;
	this.banner_img = banner_img;
}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return cat_name;
	}

	public void setCatname(String catname) {
		this.cat_name = catname;
	}

	public String getIcon() {
		return icon_url;
	}

	public void setIcon(String icon) {
		this.icon_url = icon;
	}

	public String getBanner_img() {
		return banner_img;
	}

	public void setBanner_img(String banner_img) {
		this.banner_img = banner_img;
	}

	/**
	 * Includes the selection flag, so two logs of the same item can differ only by isSelect.
	 */
	@Override
	public String toString() {
		return "CategoryItem{" +
				"catid=" + catid +
				", catname='" + cat_name + '\'' +
				", icon='" + icon_url + '\'' +
				", banner_img='" + banner_img + '\'' +
				", isSelect=" + isSelect +
				'}';
	}
}
