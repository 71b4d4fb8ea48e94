/*
 * Carries one page of OneCardRecord items on top of the paging fields that ByPageResponse
 * supplies; the list is returned and replaced as one reference.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.OneCardRecord;

import java.io.Serializable;
import java.util.List;

public class OneCardRecordResponse extends ByPageResponse implements Serializable {
    private List<OneCardRecord> list;

    public List<OneCardRecord> getList() {
        return list;
    }

    public void setList(List<OneCardRecord> list) {
        this.list = list;
    }
}
