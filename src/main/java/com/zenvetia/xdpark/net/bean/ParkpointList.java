/*
 * Holds the id, name and address of one parking point as text, with plain accessors and no checks.
 * It has the same shape as ParkpotList but uses parkpoint field names, so the two are not
 * interchangeable.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ParkpointList implements Serializable {
    private String parkpointid; //停车点id
    private String parkpoint_name; //停车点名称
    private String address; //停车点位置

    public String getParkpointid() {
        return parkpointid;
    }

    public void setParkpointid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

    public String getParkpoint_name() {
        return parkpoint_name;
    }

    public void setParkpoint_name(String parkpoint_name) {
        this.parkpoint_name = parkpoint_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
