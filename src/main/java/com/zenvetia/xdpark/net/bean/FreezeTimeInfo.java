/*
 * Wraps a single unparsed freeze_time string with a plain getter and setter; the value is null
 * until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class FreezeTimeInfo implements Serializable{
    private String freeze_time;

    public String getFreeze_time() {
        return freeze_time;
    }

    public void setFreeze_time(String freeze_time) {
        this.freeze_time = freeze_time;
    }
}
