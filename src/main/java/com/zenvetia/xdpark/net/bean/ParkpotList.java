/*
 * Holds the id, name and address of one parkpot as text with plain accessors; nothing is validated
 * or converted, and every field is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ParkpotList implements Serializable {
    private String parkpotid;//车场id
    private String parkpot_name; //车场名称
    private String address; //车场位置

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getParkpot_name() {
        return parkpot_name;
    }

    public void setParkpot_name(String parkpot_name) {
        this.parkpot_name = parkpot_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
