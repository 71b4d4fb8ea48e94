/*
 * Returns two independent lists, one of ParkpotList entries and one of ParkpointList entries. Each
 * has a plain getter and setter and is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardParkListByRuleidResponse implements Serializable {
    private List<ParkpotList> parkpot_list;
    private List<ParkpointList> parkpoint_list;

    /**
     * The getter hands back the stored list itself, not a copy.
     */
    public List<ParkpotList> getParkpot_list() {
        return parkpot_list;
    }

    public void setParkpot_list(List<ParkpotList> parkpot_list) {
        this.parkpot_list = parkpot_list;
    }

    public List<ParkpointList> getParkpoint_list() {
        return parkpoint_list;
    }

    public void setParkpoint_list(List<ParkpointList> parkpoint_list) {
        this.parkpoint_list = parkpoint_list;
    }
}
