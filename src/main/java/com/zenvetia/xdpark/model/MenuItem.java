package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * One menu cell (home menu, menu editor, My tab, map type filter): its name, icon name and id,
 * plus what the server says about it (link type, address, publish state).
 * Two items are equal when their ids are equal.
 */
public class MenuItem implements Serializable {
    private String name;
    private String icon;
    private int itemId;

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
