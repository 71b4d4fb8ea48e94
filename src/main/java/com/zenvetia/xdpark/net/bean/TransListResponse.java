/*
 * Wraps one page of BillInfoItem entries in list, with the paging data inherited from
 * ByPageResponse; the getter returns the stored list itself, or null when unset.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.BillInfoItem;

import java.io.Serializable;
import java.util.List;

public class TransListResponse extends ByPageResponse implements Serializable {

    private List<BillInfoItem> list;

    public List<BillInfoItem> getList() {
        return list;
    }

    public void setList(List<BillInfoItem> list) {
        this.list = list;
    }
}
