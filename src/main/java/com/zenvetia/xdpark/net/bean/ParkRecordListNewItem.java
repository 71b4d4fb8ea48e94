/*
 * Wraps one page of parking-record groups with page counters, a repayment total and two text
 * flags. Several accessor pairs have names that differ from their fields, so two getter names can
 * lead to one field.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class ParkRecordListNewItem implements Serializable {
    /**
     * Starts as an empty string instead of null, so a read before any set returns "" and a null
     * check alone will not show whether it was set.
     */
    private String is_hide_business = "";

    public String getIs_hide_business() {
        return is_hide_business;
    }

    public void setIs_hide_business(String is_hide_business) {
        this.is_hide_business = is_hide_business;
    }

    private int total;
    private int repayment_total;
    private int pages;
    private int pageNum;
    private List<ParkRecordListNewResponse> list;
    private String is_quickpay_secret;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRepayment_total() {
        return repayment_total;
    }

    public void setRepayment_total(int repayment_total) {
        this.repayment_total = repayment_total;
    }

    /**
     * Reads and writes the same total field as getTotal and setTotal, so whichever setter runs
     * last decides the value.
     */
    public int getTotalcount() {
        return total;
    }

    public void setTotalcount(int total) {
        this.total = total;
    }

    public int getTotalpages() {
        return pages;
    }

    public void setTotalpages(int pages) {
        this.pages = pages;
    }

    public int getPagenum() {
        return pageNum;
    }

    public void setPagenum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ParkRecordListNewResponse> getList() {
        return list;
    }

    public void setList(List<ParkRecordListNewResponse> list) {
        this.list = list;
    }

    public String getIs_quickpay_secret() {
        return is_quickpay_secret;
    }

    public void setIs_quickpay_secret(String is_quickpay_secret) {
        this.is_quickpay_secret = is_quickpay_secret;
    }
}
