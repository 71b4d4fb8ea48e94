/*
 * Describes one charging station listing. It holds the fee and detailed charge rule, type, id,
 * name, address and description, and the saleable and total counts. It also stores the location in
 * two coordinate pairs, the lot name, the distance, and the free and total counts split into fast
 * and slow chargers. Each field has a plain getter and setter, but several accessor names drop the
 * underscore of their fields, such as getParkpottype for parkpot_type and getBaidulo for baidu_lo.
 * distance_local is the only public field, so it can be changed directly as well as through its
 * accessors.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class StationInfo implements Serializable {
    /**
     * parkfee is a String, not a number, so any calculation with it must parse it first.
     */
    private String parkfee; // #费率
    private String charge_rule; // 详细费率
    private String parkpot_type;  // #类型  WUY
    private String stationid; // #车位ID
    private String station_name; // #电桩名称
    private String station_address; // #电桩地址
    private String description; // 电桩描述
    /**
     * freecount and totalparklotcount are ints, so an unset count reads as 0.
     */
    private int freecount; // 可分销电桩数
    private int totalparklotcount; // 可分销电桩总数
    private double baidu_lo; // #百度经度
    private double baidu_la; // #百度纬度
    private double gcj_lo; // #高德经度
    private double gcj_la; //    #高德纬度
    private String parkpotname_ev; // #车场名称
    private int distance; // #距离
    /**
     * Fast and slow counts are kept apart; a station-wide free figure would be fast_free +
     * slow_free, e.g. 3 + 5 = 8, against fast_total + slow_total, e.g. 10 + 20 = 30.
     */
    private int fast_free; // #快充空闲车位数
    private int fast_total; // #快充总车位数
    private int slow_free; // #慢充空闲车位数
    private int slow_total; // #慢充总车位数
    /**
     * Declared public, unlike every other field here, so code can write it without calling
     * setDistance_local; the accessors read and write this same field.
     */
    public int distance_local;

    /**
     * Named without the underscore of parkpot_type, so bean-style access uses parkpottype.
     */
    public String getParkpottype() {
        return parkpot_type;
    }

    public void setParkpottype(String parkpot_type) {
        this.parkpot_type = parkpot_type;
    }

    public String getParkfee() {
        return parkfee;
    }

    public void setParkfee(String parkfee) {
        this.parkfee = parkfee;
    }

    public String getCharge_rule() {
        return charge_rule;
    }

    public void setCharge_rule(String charge_rule) {
        this.charge_rule = charge_rule;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getStation_address() {
        return station_address;
    }

    public void setStation_address(String station_address) {
        this.station_address = station_address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public int getTotalparklotcount() {
        return totalparklotcount;
    }

    public void setTotalparklotcount(int totalparklotcount) {
        this.totalparklotcount = totalparklotcount;
    }

    /**
     * The coordinate accessors are getBaidulo, getBaidula, getGcjlo and getGcjla, not the field
     * names with underscores.
     */
    public double getBaidulo() {
        return baidu_lo;
    }

    public void setBaidulo(double baidu_lo) {
        this.baidu_lo = baidu_lo;
    }

    public double getBaidula() {
        return baidu_la;
    }

    public void setBaidula(double baidu_la) {
        this.baidu_la = baidu_la;
    }

    public double getGcjlo() {
        return gcj_lo;
    }

    public void setGcjlo(double gcj_lo) {
        this.gcj_lo = gcj_lo;
    }

    public double getGcjla() {
        return gcj_la;
    }

    public void setGcjla(double gcj_la) {
        this.gcj_la = gcj_la;
    }

    public String getParkpotname_ev() {
        return parkpotname_ev;
    }

    public void setParkpotname_ev(String parkpotname_ev) {
        this.parkpotname_ev = parkpotname_ev;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getFast_free() {
        return fast_free;
    }

    public void setFast_free(int fast_free) {
        this.fast_free = fast_free;
    }

    public int getFast_total() {
        return fast_total;
    }

    public void setFast_total(int fast_total) {
        this.fast_total = fast_total;
    }

    public int getSlow_free() {
        return slow_free;
    }

    public void setSlow_free(int slow_free) {
        this.slow_free = slow_free;
    }

    public int getSlow_total() {
        return slow_total;
    }

    public void setSlow_total(int slow_total) {
        this.slow_total = slow_total;
    }

    public int getDistance_local() {
        return distance_local;
    }

    public void setDistance_local(int distance_local) {
        this.distance_local = distance_local;
    }
}
