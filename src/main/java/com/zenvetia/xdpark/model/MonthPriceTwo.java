package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A monthly product priced per unit (1 day, 2 month, 3 year): price yuan per unit.
 */
public class MonthPriceTwo implements Serializable {
    private int unit;
    private String price;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
