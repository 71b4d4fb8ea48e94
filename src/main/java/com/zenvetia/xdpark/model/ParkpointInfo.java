/*
 * Serializable park point with id and name, plus optional address, telephone and description.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class ParkpointInfo implements Serializable {

    private String parkpoint_name;
    private String parkpointid;
    private String parkpoint_address;
    /**
     * Telephone is held as text, keeping any leading zeros or separators.
     */
    private String parkpointtelephone;
    private String description;

    /**
     * Sole constructor requires id and name, so there is no no-argument constructor; address,
     * telephone and description stay null until their setters run.
     */
    public ParkpointInfo(String parkpointid, String parkpoint_name) {
        this.parkpointid = parkpointid;
        this.parkpoint_name = parkpoint_name;
    }

    public String getParkpointid() {
        return parkpointid;
    }

    public void setParkpointid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

    /**
     * Accessors drop the underscores of the fields, so bean-style properties read parkpointname
     * and parkpointaddress while the fields are parkpoint_name and parkpoint_address.
     */
    public String getParkpointname() {
        return parkpoint_name;
    }

    public void setParkpointname(String parkpoint_name) {
        this.parkpoint_name = parkpoint_name;
    }

    public String getParkpointaddress() {
        return parkpoint_address;
    }

    public void setParkpointaddress(String parkpoint_address) {
        this.parkpoint_address = parkpoint_address;
    }

    public String getParkpointtelephone() {
        return parkpointtelephone;
    }

    public void setParkpointtelephone(String parkpointtelephone) {
        this.parkpointtelephone = parkpointtelephone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
