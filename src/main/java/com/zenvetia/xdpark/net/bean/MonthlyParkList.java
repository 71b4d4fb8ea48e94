/*
 * Describes one car park in a monthly card record by id, name and address, all held as strings.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class MonthlyParkList implements Serializable {

    private String parkpotid;
    private String parkpot_name;
    private String address;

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

    /**
     * As the only constructor it removes Java's default no-argument one, so each instance needs
     * all three values in the order id, name, address; because all are Strings, a swapped order
     * still compiles.
     */
    public  MonthlyParkList( String parkpotid, String parkpot_name,String address ){
        this.parkpotid=parkpotid;
        this.parkpot_name=parkpot_name;
        this.address=address;
    }
}
