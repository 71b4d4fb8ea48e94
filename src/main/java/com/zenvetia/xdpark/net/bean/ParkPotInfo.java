/*
 * Holds the basic attributes of one parkpot as text: id, name, address, group id, park type and a
 * region flag. Each getter returns its field as stored and each setter overwrites it, with no
 * checks.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * 车场信息
 */
public class ParkPotInfo implements Serializable {

    /**
     * Shares its simple name with com.zenvetia.xdpark.database.model.ParkPotInfo. Classes in this
     * package resolve the short name to this class.
     */
    private String parkpotid;//车场id
    private String parkpot_name;// 车场名字
    private String address;// 车场地址
    private String groupid;// 集团id
    /**
     * Also kept as raw text, with no list of allowed values here.
     */
    private String park_type;// 停车类型
    /**
     * The region flag is a String rather than a boolean, so it is read as text; it is null until
     * set.
     */
    private String is_region;//是否区域车场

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

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getPark_type() {
        return park_type;
    }

    public void setPark_type(String park_type) {
        this.park_type = park_type;
    }

    public String getIs_region() {
        return is_region;
    }

    public void setIs_region(String is_region) {
        this.is_region = is_region;
    }
}
