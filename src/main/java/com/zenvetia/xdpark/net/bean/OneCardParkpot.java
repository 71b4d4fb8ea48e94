/*
 * Holds the id, name and address of one parkpot as text with plain accessors; nothing is checked
 * or converted, and each field stays null until its setter runs.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class OneCardParkpot implements Serializable {
    private String parkpotid;
    private String parkpot_name;
    private String address;

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public void setParkpot_name(String parkpot_name) {
        this.parkpot_name = parkpot_name;
    }

    public String getParkpot_name() {
        return parkpot_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
