/*
 * Carries one page of ParkRecordInfoItem entries on top of the paging fields of ByPageResponse;
 * the list is the only field added here.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.ParkRecordInfoItem;

import java.io.Serializable;
import java.util.List;

public class ParkRecordListResponse extends ByPageResponse implements Serializable {
    private List<ParkRecordInfoItem> list;

    public List<ParkRecordInfoItem> getList() {
        return list;
    }

    public void setList(List<ParkRecordInfoItem> list) {
        this.list = list;
    }
}
