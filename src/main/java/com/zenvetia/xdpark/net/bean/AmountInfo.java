/*
 * Describes one recharge tier: its item id, a join flag string, a minimum amount and a gift
 * amount, plus select and enable flags held alongside the tier data.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class AmountInfo implements Serializable {
    private int activity_itemid;
    private String is_join;
    private int amount_min;
    private int gift_amount;
    /**
     * The fields are named isSelect and isEnable, but the accessors are isSelect()/setSelect and
     * isEnable()/setEnable. Bean introspection therefore sees properties named select and enable,
     * while field-based mapping sees the field names.
     */
    private boolean isSelect;
    private boolean isEnable;

    public int getActivity_itemid() {
        return activity_itemid;
    }

    public void setActivity_itemid(int activity_itemid) {
        this.activity_itemid = activity_itemid;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public int getAmount_min() {
        return amount_min;
    }

    public void setAmount_min(int amount_min) {
        this.amount_min = amount_min;
    }

    public int getGift_amount() {
        return gift_amount;
    }

    public void setGift_amount(int gift_amount) {
        this.gift_amount = gift_amount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
