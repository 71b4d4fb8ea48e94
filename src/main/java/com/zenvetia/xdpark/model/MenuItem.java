package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * One menu cell (home menu, menu editor, My tab, map type filter): its name, icon name and id,
 * plus what the server says about it: menutype (1 in-app screen, 2 H5 page, 4 other app, 5 WeChat
 * mini program, 7 Alipay mini program), url, is_publish ("0" not published, unpublish_tips then
 * explains), isshow ("0" not offered in the area), the editor group and the icon addresses.
 * Two items are equal when their ids are equal.
 */
public class MenuItem implements Serializable {
    private String name;
    private String icon;
    private int itemId;
    private String url;
    private String menutype;
    private String is_publish;
    private String unpublish_tips;
    private String unableopen_tips;
    private String target_appid;
    private String isshow = "1";
    private String group;
    private String icon_url;
    private String icon_grey;
    private String icon_urlss;

    public MenuItem() {
    }

    public MenuItem(String name, String icon, int itemId) {
        this.name = name;
        this.icon = icon;
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMenutype() {
        return menutype;
    }

    public void setMenutype(String menutype) {
        this.menutype = menutype;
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

    public String getTarget_appid() {
        return target_appid;
    }

    public void setTarget_appid(String target_appid) {
        this.target_appid = target_appid;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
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

    public String getIcon_urlss() {
        return icon_urlss;
    }

    public void setIcon_urlss(String icon_urlss) {
        this.icon_urlss = icon_urlss;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MenuItem)) return false;
        return itemId == ((MenuItem) o).itemId;
    }

    @Override
    public int hashCode() {
        return itemId;
    }
}
