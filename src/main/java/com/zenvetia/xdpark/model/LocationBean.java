/*
 * A plain bean holding one location fix: address text, city, district, city code, latitude,
 * longitude and heading. It has getters and setters only and no checks on any value.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * One location result (BD-09 coordinates) with its reverse-geocoded address. It is also kept as
 * JSON in MMKV "LocationBean", the last known place used when a location attempt fails.
 */
public class LocationBean implements Serializable {
    private String address;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private String citycode;
    /**
     * The heading, which stays 0 unless setDirection is called. MyLocationManager.toLocationBean
     * sets it right after construction.
     */
    private float direction;

    /**
     * Leaves the strings null and the numbers at 0, so the bean can be filled field by field, for
     * example when restored from storage.
     */
    public LocationBean() {
    }

    /**
     * Direction is not an argument here, so a caller who needs the heading must also call
     * setDirection.
     */
    public LocationBean(String address, String city, String district, double latitude, double longitude, String citycode) {
        this.address = address;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.citycode = citycode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }
}
