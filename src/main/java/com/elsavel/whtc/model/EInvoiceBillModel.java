package com.elsavel.whtc.model;

/**
 * A paid parking record that can still be invoiced. paytime is epoch milliseconds as text and\nprice is in yuan.
 */
public class EInvoiceBillModel {

    public String recordid;
    public String plate;
    public String paytime;
    public String price;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
