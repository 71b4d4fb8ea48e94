/*
 * Adds a list of OneCardProduct entries and a day balance to the inherited ByPageResponse members.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardParkpotVipProductResponse extends ByPageResponse implements Serializable {
    /**
     * When unset, this int reads as 0, which counts as unavailable. A value of 15 leaves 15 days
     * usable.
     */
    private int canvip_days_card;//一卡通月卡可用的充天数余额，0不可用
    private List<OneCardProduct> list;

    public List<OneCardProduct> getList() {
        return list;
    }

    public void setList(List<OneCardProduct> list) {
        this.list = list;
    }

    public int getCanvip_days_card() {
        return canvip_days_card;
    }

    public void setCanvip_days_card(int canvip_days_card) {
        this.canvip_days_card = canvip_days_card;
    }
}
