package com.zenvetia.xdpark.database.model;

import java.io.Serializable;

/**
 * What every point on the map has: id, name, address, Baidu (BD-09) position as text, the
 * classify that tells car parks, charging stations and POIs apart, and the distance in metres
 * from the user.
 */
public class BaseParkPotInfo implements Serializable {
    private String parkpotid;
    private String parkpotname;
    private String address;
    private String baidula;
    private String baidulo;
    private String parkpotclassify;
    private int distance;

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public String getParkpotname() {
        return parkpotname;
    }

    public void setParkpotname(String parkpotname) {
        this.parkpotname = parkpotname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBaidula() {
        return baidula;
    }

    public void setBaidula(String baidula) {
        this.baidula = baidula;
    }

    public String getBaidulo() {
        return baidulo;
    }

    public void setBaidulo(String baidulo) {
        this.baidulo = baidulo;
    }

    public String getParkpotclassify() {
        return parkpotclassify;
    }

    public void setParkpotclassify(String parkpotclassify) {
        this.parkpotclassify = parkpotclassify;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
