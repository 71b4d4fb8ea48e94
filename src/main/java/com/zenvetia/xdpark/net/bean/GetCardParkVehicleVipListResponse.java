/*
 * Adds a list of CardParkVehicleVip entries to the inherited ByPageResponse members. The list is
 * null until setList is called.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardParkVehicleVipListResponse extends ByPageResponse implements Serializable {
    private List<CardParkVehicleVip> list;

    public List<CardParkVehicleVip> getList() {
        return list;
    }

    public void setList(List<CardParkVehicleVip> list) {
        this.list = list;
    }
}
