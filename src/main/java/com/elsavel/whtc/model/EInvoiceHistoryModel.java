/*
 * Read-only bean for one row of the application history. Every field is text, including the time
 * and amount, so formatting and arithmetic are left to the caller.
 */
package com.elsavel.whtc.model;

/**
 * One e-invoice application: when it was made, its title, amount in yuan and status text.
 */
public class EInvoiceHistoryModel {

    public String createtime;
    public String title;
    public String price;
    public String status;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
