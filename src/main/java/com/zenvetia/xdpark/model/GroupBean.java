/*
 * A bean pairing a group's id with its display name; it has getters and setters and no behaviour.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A roadside parking area (group) of the roadside monthly card.
 */
public class GroupBean implements Serializable {
    private String groupid;
    private String groupname;

    /**
     * Leaves both fields null, so the bean can be created empty and filled through the setters.
     */
    public GroupBean() {
    }

    public GroupBean(String groupid, String groupname) {
        this.groupid = groupid;
        this.groupname = groupname;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
