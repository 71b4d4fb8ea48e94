/*
 * The head of a group of the arrears list (GroupParkRecordsAdapter): the group's id and name,
 * whether its records can only be paid together (isall: single records cannot be ticked), and
 * whether the whole group is ticked (select) and may be ticked (enable).
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import java.io.Serializable;

public class ParkRecordHead implements Serializable {

    private String groupid;
    private String group_name;
    private boolean isall;
    private boolean select;
    private boolean enable = true;

    public ParkRecordHead(String groupid, String group_name, boolean isall) {
        this.groupid = groupid;
        this.group_name = group_name;
        this.isall = isall;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public boolean isIsall() {
        return isall;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
