/*
 * Carries one page of card products on top of the paging fields of ByPageResponse. It adds a
 * canvip_days_card value for the whole list, kept apart from the field of the same name on each
 * OneCardProduct.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class OneCardListResponse extends ByPageResponse implements Serializable {
    private int canvip_days_card;

    public int getCanvip_days_card() {
        return canvip_days_card;
    }

    public void setCanvip_days_card(int canvip_days_card) {
        this.canvip_days_card = canvip_days_card;
    }

    public List<OneCardProduct> getList() {
        return list;
    }

    public void setList(List<OneCardProduct> list) {
        this.list = list;
    }

    private List<OneCardProduct> list;
}
