/*
 * Wraps one page of TicketInfoItem entries in list, with the paging data inherited from
 * ByPageResponse; the getter returns the stored list itself, or null when unset.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.TicketInfoItem;

import java.io.Serializable;
import java.util.List;

public class TicketInfoListResponse extends ByPageResponse implements Serializable {

    private List<TicketInfoItem> list;

    public List<TicketInfoItem> getList() {
        return list;
    }

    public void setList(List<TicketInfoItem> list) {
        this.list = list;
    }
}
