package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * A package of a shared (staggered) parking space: unit "day" or "month" and its price in
 * fen.
 */
public class VipTypeItem implements Serializable {
    private String unit;
    private String price;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
