/*
 * Carries one parking lot's free-space count and its upload time, keyed by parkpotid, as a
 * Serializable holder with no validation; freecount reads 0 and the strings read null until set.
 */
package com.zenvetia.xdpark.database.model;

import java.io.Serializable;

public class ParkpotFreeCount implements Serializable {
    private String parkpotid;
    private int freecount;
    private String uploadtime;

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    public int getFreecount() {
        return freecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }
}
