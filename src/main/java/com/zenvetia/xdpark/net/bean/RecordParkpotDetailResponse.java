/*
 * Holds the detail fields of a parkpot record on top of those inherited from BaseDetailResponse.
 * Each field is a String exposed through a plain getter and setter, with no checks or conversion,
 * and it stays null until set. Several accessor names differ from the field they touch, so read
 * each body to see which field is read or written.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class RecordParkpotDetailResponse extends BaseDetailResponse implements Serializable{
    private String issuggest;
    private String plate_type;
    private String leave_business_type;
    private String uuid;
    private String parkpot_name;
    private String service_type;

    public String getIssuggest() {
        return issuggest;
    }

    public void setIssuggest(String issuggest) {
        this.issuggest = issuggest;
    }

    /**
     * getHpzl and setHpzl read and write the plate_type field, and no accessor is named after
     * plate_type itself.
     */
    public String getHpzl() {
        return plate_type;
    }

    public void setHpzl(String hpzl) {
        this.plate_type = hpzl;
    }

    /**
     * Backed by the leave_business_type field despite the joined-up accessor name.
     */
    public String getLeavebusinesstype() {
        return leave_business_type;
    }

    public void setLeavebusinesstype(String leavebusinesstype) {
        this.leave_business_type = leavebusinesstype;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Backed by the parkpot_name field.
     */
    public String getParkpotname() {
        return parkpot_name;
    }

    public void setParkpotname(String parkpotname) {
        this.parkpot_name = parkpotname;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }
}
