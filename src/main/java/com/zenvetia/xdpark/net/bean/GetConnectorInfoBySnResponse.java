/*
 * Describes one charging connector: its type and status, operator contact and wallet settings,
 * station location and text, free and total space counts, the minimum charging fee and the
 * free-charging time. Each member is a plain get/set pair over one private field. Nothing is
 * computed here, so callers check every threshold and flag. Unset ints read as 0, and for several
 * fields the notes give 0 a meaning.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetConnectorInfoBySnResponse implements Serializable {
    private String connectorid;//桩编码
    private String connector_name;//桩名称
    /**
     * Type codes are ints from 1 to 3 with no range check. An unset value reads as 0, which is
     * outside that set.
     */
    private int connector_type;//枪类型 1全部枪类型 2快充枪 3慢充枪
    /**
     * Status codes step by ten from 10 to 50. A default object reads as 0, which matches none of
     * them.
     */
    private int status;//枪讯状态 10空闲 20故障 30占用 40离线 50充电
    private String mobilenum;//运营商电话
    private String uuid;//订单号
    private int optunitid;//运营商id
    private String park_no;//云停车运营商车场
    private String walletname;//运营商名称
    /**
     * Per its note, this field only matters when top-up is enabled, but this class keeps it
     * independent of every other field.
     */
    private int is_optunitwallet;//是否运营商余额充值 1开启，0关闭 此选项只在开启充值时有效
    /**
     * freecount and totalparklotcount are independent ints, and nothing keeps freecount at or
     * below the total.
     */
    private int freecount;

    /**
     * These accessors use station_name, which is declared further down; Java resolves a field
     * anywhere in the class body.
     */
    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    private int totalparklotcount;
    /**
     * With a value of 0 or below, no charge can start, so an unset field (0) also blocks charging.
     * A value of 500 requires at least 500 fen, which is 5.00 yuan.
     */
    private int min_chargefee;//最低充电金额，小于等于0则不可取电  单位分
    /**
     * getBaidulo, getBaidula, getGcjlo and getGcjla drop the underscores of their stored fields.
     * All four values are doubles with no range check.
     */
    private double baidu_lo;//经度
    private double baidu_la;//纬度
    private double gcj_lo;//高德经度
    private double gcj_la;//高德纬度
    private String station_name;//站点名称
    private String station_address;//站点地址
    private String description;//站点描述
    private String parkpotname_ev;//停车场名
    private String connector_sn;//桩真实编码
    /**
     * The value is a length in seconds measured from the order's start time, so 3600 covers the
     * first hour after that start; 0 gives no free window.
     */
    private int charging_freetime;//充电免费时间 0无免费/有交易中免费，大于0 则为有VIP一卡通，此值为时长(秒)可直接与订单开始时间比较来确认是否可免费充电
    /**
     * Compare this code as text. Null, or any value other than "1" or "2", matches neither rule in
     * the note.
     */
    private String discount_flag;//折扣车辆清除判断依据 1:车牌号比较 2:交易uuid比较
    /**
     * This is a "0"/"1" string rather than a boolean, so test it with "1".equals(value).
     */
    private String is_charge_yh;//运营商余额是否正常给桩供电 0:否，1:是
    /**
     * The balance is stored as an int with no sign handling here, so a negative balance passes
     * through unchanged.
     */
    private int optunit_balance;//运营商余额 符号-

    public int getIs_optunitwallet() {
        return is_optunitwallet;
    }

    public void setIs_optunitwallet(int is_optunitwallet) {
        this.is_optunitwallet = is_optunitwallet;
    }

    public String getWalletname() {
        return walletname;
    }

    public void setWalletname(String walletname) {
        this.walletname = walletname;
    }

    public String getConnectorid() {
        return connectorid;
    }

    public void setConnectorid(String connectorid) {
        this.connectorid = connectorid;
    }

    public String getConnector_name() {
        return connector_name;
    }

    public void setConnector_name(String connector_name) {
        this.connector_name = connector_name;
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

    public double getBaidulo() {
        return baidu_lo;
    }

    public void setBaidulo(double baidulo) {
        this.baidu_lo = baidulo;
    }

    public double getBaidula() {
        return baidu_la;
    }

    public void setBaidula(double baidula) {
        this.baidu_la = baidula;
    }

    public double getGcjlo() {
        return gcj_lo;
    }

    public void setGcjlo(double gcjlo) {
        this.gcj_lo = gcjlo;
    }

    public double getGcjla() {
        return gcj_la;
    }

    public void setGcjla(double gcjla) {
        this.gcj_la = gcjla;
    }

    public String getParkpotname_ev() {
        return parkpotname_ev;
    }

    public void setParkpotname_ev(String parkpotname_ev) {
        this.parkpotname_ev = parkpotname_ev;
    }

    /**
     * getConnectortype reads connector_type; the accessor drops the underscore.
     */
    public int getConnectortype() {
        return connector_type;
    }

    public void setConnectortype(int connectortype) {
        this.connector_type = connectortype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getOptunitid() {
        return optunitid;
    }

    public void setOptunitid(int optunitid) {
        this.optunitid = optunitid;
    }

    /**
     * getParkno and setParkno map to the park_no field.
     */
    public String getParkno() {
        return park_no;
    }

    public void setParkno(String parkno) {
        this.park_no = parkno;
    }

    public int getCharging_freetime() {
        return charging_freetime;
    }

    public void setCharging_freetime(int charging_freetime) {
        this.charging_freetime = charging_freetime;
    }

    public String getConnector_sn() {
        return connector_sn;
    }

    public void setConnector_sn(String connector_sn) {
        this.connector_sn = connector_sn;
    }

    public String getDiscount_flag() {
        return discount_flag;
    }

    public void setDiscount_flag(String discount_flag) {
        this.discount_flag = discount_flag;
    }

    public int getMin_chargefee() {
        return min_chargefee;
    }

    public void setMin_chargefee(int min_chargefee) {
        this.min_chargefee = min_chargefee;
    }

    public int getOptunit_balance() {
        return optunit_balance;
    }

    public void setOptunit_balance(int optunit_balance) {
        this.optunit_balance = optunit_balance;
    }

    public String getIs_charge_yh() {
        return is_charge_yh;
    }

    public void setIs_charge_yh(String is_charge_yh) {
        this.is_charge_yh = is_charge_yh;
    }
}
