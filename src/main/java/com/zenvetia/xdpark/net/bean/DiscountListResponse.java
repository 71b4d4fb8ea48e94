/*
 * Adds a list of DiscountInfoItem entries to the inherited ByPageResponse members. The list is
 * null until setList is called.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.DiscountInfoItem;

import java.io.Serializable;
import java.util.List;

public class DiscountListResponse extends ByPageResponse implements Serializable {

    private List<DiscountInfoItem> list;

    public List<DiscountInfoItem> getList() {
        return list;
    }

    public void setList(List<DiscountInfoItem> list) {
        this.list = list;
    }

}
