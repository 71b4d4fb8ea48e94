/*
 * Describes one menu entry: its link kind, name, address, three icon variants, on/off state, id,
 * display flags, two tip texts and a target_appid. Every field is a string except the int
 * app_menuid, and each is stored and returned through plain accessors without checks.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 菜单
 */

public class MenuInfo implements Serializable {

    /**
     * menu_type is free text, so values other than the two named in its note are kept as given.
     */
    private String menu_type; //menu_type 菜单链接方式 insidelink 内部链接 outerlink 外部链接
    private String name; //name 菜单名
    private String url; //url 菜单地址
    /**
     * The icon fields are named icon_grey, icon_url and icon_urlss while their notes carry a
     * slide_ prefix; the accessors follow the field names, such as getIcon_grey.
     */
    private String icon_grey; //slide_icon_grey 菜单灰度图标
    private String icon_url; //slide_icon_url 菜单图标
    private String state; //state 状态 Y-启用 N-停用
    /**
     * app_menuid is a primitive int, so an entry without an id reads 0.
     */
    private int app_menuid; //app_menuid 菜单id
    private String icon_urlss; //slide_icon_urlss 菜单蓝色图标
    /**
     * is_hot, is_publish and state are Y or N strings per their notes; this class compares none of
     * them, so null and other strings are kept as given.
     */
    private String is_hot; //is_hot 是否内测版显示 Y-是
    private String is_publish; //is_publish 是否能展示 Y-能 N-不能 注：为了能上架审核保留的字段
    /**
     * unpublish_tips and unableopen_tips are plain strings that stay null until set.
     */
    private String unpublish_tips;//unpublish_tips 	菜单隐藏提示语(是否能正式版显示为N,并且是否显示图标aus_icon_show为Y的情况下有值)
    private String unableopen_tips; //unableopen_tips: 菜单不可点提示语，（微信跳转第三方券项目，不支持时）
    /**
     * target_appid has no note; it is a string kept and returned unchanged.
     */
    private String target_appid;

    public String getTarget_appid() {
        return target_appid;
    }

    public void setTarget_appid(String target_appid) {
        this.target_appid = target_appid;
    }

    public int getApp_menuid() {
        return app_menuid;
    }

    public void setApp_menuid(int app_menuid) {
        this.app_menuid = app_menuid;
    }

    public String getIcon_urlss() {
        return icon_urlss;
    }

    public void setIcon_urlss(String icon_urlss) {
        this.icon_urlss = icon_urlss;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_grey() {
        return icon_grey;
    }

    public void setIcon_grey(String icon_grey) {
        this.icon_grey = icon_grey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(String menu_type) {
        this.menu_type = menu_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getUnpublish_tips() {
        return unpublish_tips;
    }

    public void setUnpublish_tips(String unpublish_tips) {
        this.unpublish_tips = unpublish_tips;
    }

    public String getUnableopen_tips() {
        return unableopen_tips;
    }

    public void setUnableopen_tips(String unableopen_tips) {
        this.unableopen_tips = unableopen_tips;
    }
}
