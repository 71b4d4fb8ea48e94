/*
 * Adds a list of EcardInfoItem to the paging response it extends; the list is null until setList,
 * and the getter hands back that same list.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.net.bean.ByPageResponse;

import java.io.Serializable;
import java.util.List;

public class EcardListResponse extends ByPageResponse implements Serializable {
    private List<EcardInfoItem> list;

    public List<EcardInfoItem> getList() {
        return list;
    }

    public void setList(List<EcardInfoItem> list) {
        this.list = list;
    }
}
