/*
 * Serializable bean for one e-card entry: card and batch numbers, an int amount, an expiry date,
 * and a use time kept both raw and in a display form. Accessors pass values through unchanged, so
 * use_time_str is never derived from use_time here and must be set on its own.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class EcardInfoItem implements Serializable {
    /**
     * 卡号
     */
    private String ecard_no;
    /**
     * 批次号
     */
    private String ecard_batch_no;
    /**
     * 金额
     */
    private int amount;

    /**
     * 过期时间
     */
    private String end_date;
    /**
     * 使用时间
     */
    private String use_time;
    /**
     * 使用时间（显示用）
     */
    private String use_time_str;

    public String getEcard_no() {
        return ecard_no;
    }

    public void setEcard_no(String ecard_no) {
        this.ecard_no = ecard_no;
    }

    public String getEcard_batch_no() {
        return ecard_batch_no;
    }

    public void setEcard_batch_no(String ecard_batch_no) {
        this.ecard_batch_no = ecard_batch_no;
    }

    /**
     * Returns the int amount as stored; no unit conversion or sign check happens here.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getUse_time_str() {
        return use_time_str;
    }

    public void setUse_time_str(String use_time_str) {
        this.use_time_str = use_time_str;
    }
}
