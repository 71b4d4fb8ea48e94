/*
 * A plain bean carrying the record filter's three values, with getters and setters only.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * The filter of the parking record list: plate number and date range (yyyy-MM-dd).
 */
public class FliterItem implements Serializable {
    private String palteNo;
    /**
     * Both dates are plain strings; nothing here parses them or checks that the start is not after
     * the end.
     */
    private String mstartDate;
    private String mendDate;

    public String getPalteNo() {
        return palteNo;
    }

    public void setPalteNo(String palteNo) {
        this.palteNo = palteNo;
    }

    public String getMstartDate() {
        return mstartDate;
    }

    public void setMstartDate(String mstartDate) {
        this.mstartDate = mstartDate;
    }

    public String getMendDate() {
        return mendDate;
    }

    public void setMendDate(String mendDate) {
        this.mendDate = mendDate;
    }
}
