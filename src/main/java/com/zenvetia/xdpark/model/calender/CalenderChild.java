package com.zenvetia.xdpark.model.calender;

import java.io.Serializable;

/**
 * One day of a shared parking space's calendar: date (yyyy-MM-dd), whether it is open
 * (opentype "1", "0" closed) and how many spaces remain.
 */
public class CalenderChild implements Serializable {
    private String date;
    private String opentype;
    private int remainnum;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public int getRemainnum() {
        return remainnum;
    }

    public void setRemainnum(int remainnum) {
        this.remainnum = remainnum;
    }
}
