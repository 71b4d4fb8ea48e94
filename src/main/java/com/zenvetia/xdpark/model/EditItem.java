package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the menu editor: its key ("home_hd" all services, "favorite" shown on home), its
 * title and its menu items.
 */
public class EditItem implements Serializable {
    private String group;
    private String groupTitle;
    private List<MenuItem> menuItemList;

    public EditItem(String group, String groupTitle, List<MenuItem> menuItemList) {
        this.group = group;
        this.groupTitle = groupTitle;
        this.menuItemList = menuItemList;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public List<MenuItem> getMenuItemList() {
        return menuItemList;
    }

    public void setMenuItemList(List<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
    }
}
