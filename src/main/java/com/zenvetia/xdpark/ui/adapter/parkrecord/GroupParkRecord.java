/*
 * One group of the arrears list (GroupParkRecordsAdapter): its head, its unpaid records and
 * whether the group is opened to show them.
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import java.io.Serializable;
import java.util.List;

public class GroupParkRecord implements Serializable {

    private ParkRecordHead head;
    private List<ChildParkRecordInfo> childParkRecordInfos;
    private boolean expand;

    public GroupParkRecord(ParkRecordHead head, List<ChildParkRecordInfo> childParkRecordInfos, boolean expand) {
        this.head = head;
        this.childParkRecordInfos = childParkRecordInfos;
        this.expand = expand;
    }

    public ParkRecordHead getHead() {
        return head;
    }

    public List<ChildParkRecordInfo> getChildParkRecordInfos() {
        return childParkRecordInfos;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
