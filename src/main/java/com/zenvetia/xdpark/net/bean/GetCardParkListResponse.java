/*
 * Adds a list of ParkPotInfo entries to the inherited ByPageResponse members. The list is null
 * until setList is called.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardParkListResponse extends ByPageResponse implements Serializable {
    private List<ParkPotInfo> list;

    public List<ParkPotInfo> getList() {
        return list;
    }

    public void setList(List<ParkPotInfo> list) {
        this.list = list;
    }
}
