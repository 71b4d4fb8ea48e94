/*
 * Holds a polled status, a time string and a message, each a plain string set and returned without
 * checks.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * @描述 轮询预约状态
 */

public class GetOutpatientOrderStatusResponse implements Serializable {

    /**
     * status is free text here; this class defines no allowed values, and it stays null until set.
     */
    private String status;
    private String outpatient_time;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOutpatient_time() {
        return outpatient_time;
    }

    public void setOutpatient_time(String outpatient_time) {
        this.outpatient_time = outpatient_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
