/*
 * Groups the parking records of one parkpot with that parkpot's name and id, an invoice name, an
 * invoice entity id and an is_allpay flag. Several accessors are named apart from their fields:
 * getIs_all_pay reads is_allpay, getInvoicename reads invoice_name, and getBusinessInfoList reads
 * list.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.ParkRecordInfoItem;

import java.io.Serializable;
import java.util.List;

public class ParkRecordListNewResponse implements Serializable {
    private String invoice_name;
    private String invoice_entityid;
    private String park_name;
    private String parkpotid;
    private String is_allpay;
    private List<ParkRecordInfoItem> list;

    public String getIs_all_pay() {
        return is_allpay;
    }

    public void setIs_all_pay(String is_allpay) {
        this.is_allpay = is_allpay;
    }

    public String getInvoicename() {
        return invoice_name;
    }

    public void setInvoicename(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }

    public String getInvoice_entityid() {
        return invoice_entityid;
    }

    public void setInvoice_entityid(String invoice_entityid) {
        this.invoice_entityid = invoice_entityid;
    }

    public String getParkpotid() {
        return parkpotid;
    }

    public void setParkpotid(String parkpotid) {
        this.parkpotid = parkpotid;
    }

    /**
     * Returns the stored list reference itself, so edits to it change this bean; it is null until
     * set.
     */
    public List<ParkRecordInfoItem> getBusinessInfoList() {
        return list;
    }

    public void setBusinessInfoList(List<ParkRecordInfoItem> list) {
        this.list = list;
    }
}
