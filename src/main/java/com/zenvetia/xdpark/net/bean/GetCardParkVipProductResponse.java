/*
 * Adds a list of CardParkVipProduct entries and a day balance to the inherited ByPageResponse
 * members.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardParkVipProductResponse extends ByPageResponse implements Serializable {
    private List<CardParkVipProduct> list;
    /**
     * This is an int, so a field that is never set reads as 0, which the note treats as unusable.
     * A value of 30 means 30 days remain.
     */
    private int vipcard_canvip_days;//一卡通月卡可用的充天数余额，0不可用

    public int getVipcard_canvip_days() {
        return vipcard_canvip_days;
    }

    public void setVipcard_canvip_days(int vipcard_canvip_days) {
        this.vipcard_canvip_days = vipcard_canvip_days;
    }

    public List<CardParkVipProduct> getList() {
        return list;
    }

    public void setList(List<CardParkVipProduct> list) {
        this.list = list;
    }
}
