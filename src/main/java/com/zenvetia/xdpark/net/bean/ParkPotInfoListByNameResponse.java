/*
 * Pairs a totalcount, which is not derived from the list size, with a list of the database model
 * ParkPotInfo. That type is written in full because the short name in this package means the
 * network bean of the same name.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车场列表
 */
public class ParkPotInfoListByNameResponse implements Serializable {
    private int totalcount;
    private List<com.zenvetia.xdpark.database.model.ParkPotInfo> list;

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<com.zenvetia.xdpark.database.model.ParkPotInfo> getList() {
        return list;
    }

    public void setList(List<com.zenvetia.xdpark.database.model.ParkPotInfo> list) {
        this.list = list;
    }
}
