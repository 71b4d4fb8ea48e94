package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A monthly product priced by duration (fee type 1): month months for price yuan.
 */
public class MonthPriceOne implements Serializable {
    private int month;
    private String price;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
