/*
 * Records one plate's stay at a parking point: plate number and type, park and leave times, and an
 * int payment. It is a Serializable bean with no validation, so times stay unparsed strings and
 * payment reads 0 until set.
 */
package com.zenvetia.xdpark.database.model;

import java.io.Serializable;

public class PlateNoInfo implements Serializable {
    /**
     * The field is parkpointid here, while ParkPotInfo uses the inherited parkpotid; nothing in
     * these classes maps one name to the other.
     */
    private String plate_no, parkpointid, park_time, leave_time, plate_type;
    private int payment;

    public String getPlate_type() {
        return plate_type;
    }

    public void setPlate_type(String plate_type) {
        this.plate_type = plate_type;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getParkpointid() {
        return parkpointid;
    }

    public void setParkpointid(String parkpointid) {
        this.parkpointid = parkpointid;
    }

    public String getPark_time() {
        return park_time;
    }

    public void setPark_time(String park_time) {
        this.park_time = park_time;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }
}
