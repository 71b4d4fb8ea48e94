package com.zenvetia.xdpark.database.model;

import java.io.Serializable;

/**
 * What every point on the map has: id, name, address, Baidu (BD-09) position as text, the
 * classify that tells car parks, charging stations and POIs apart, the distance in metres from
 * the map centre (distance) and from the user (distance_local), the park type the list was asked
 * for and a description.
 */
public class BaseParkPotInfo implements Serializable {
    private String parkpotid;
    private String parkpotname;
    private String address;
    private String baidula;
    private String baidulo;
    private String parkpotclassify;
    private int distance;
    /**
     * Position as the voice search and the hub lists send it (BD-09, text), read directly.
     */
    public String baidu_la;
    public String baidu_lo;
    private int distance_local;
    /**
     * GCJ-02 position (AMap), where the source has one.
     */
    private double gcjla;
    private double gcjlo;
    private String parkpottype;
    private String description;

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

    public int getDistance_local() {
        return distance_local;
    }

    public void setDistance_local(int distance_local) {
        this.distance_local = distance_local;
    }

    public String getParkpottype() {
        return parkpottype;
    }

    public void setParkpottype(String parkpottype) {
        this.parkpottype = parkpottype;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public double getGcjla() {
        return gcjla;
    }

    public void setGcjla(double gcjla) {
        this.gcjla = gcjla;
    }

    public double getGcjlo() {
        return gcjlo;
    }

    public void setGcjlo(double gcjlo) {
        this.gcjlo = gcjlo;
    }
}
