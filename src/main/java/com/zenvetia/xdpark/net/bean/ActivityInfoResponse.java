/*
 * Extends ActivityNowResponse with the data for one recharge activity: a header image,
 * DiscountInfoItem entries, recharge tiers held as AmountInfo entries, and two payment totals.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.DiscountInfoItem;

import java.io.Serializable;
import java.util.List;

/**
 * 充值具体活动信息返回结果
 */
public class ActivityInfoResponse extends  ActivityNowResponse implements Serializable {
    private String headimg;
    private List<DiscountInfoItem> list;
    /**
     * Each AmountInfo tier carries its own select and enable flags, so selection state lives per
     * entry in this list.
     */
    private List<AmountInfo> activity_recharge_list;
    /**
     * These two are boxed Integer, unlike the int fields in the other beans. A null here marks a
     * value that was never supplied and stays distinct from 0, but unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer payment_total_limit;
    private Integer payment_total_remain;


    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public List<DiscountInfoItem> getList() {
        return list;
    }

    public void setList(List<DiscountInfoItem> list) {
        this.list = list;
    }

    public List<AmountInfo> getActivity_recharge_list() {
        return activity_recharge_list;
    }

    public void setActivity_recharge_list(List<AmountInfo> activity_recharge_list) {
        this.activity_recharge_list = activity_recharge_list;
    }

    public Integer getPayment_total_limit() {
        return payment_total_limit;
    }

    public void setPayment_total_limit(Integer payment_total_limit) {
        this.payment_total_limit = payment_total_limit;
    }

    public Integer getPayment_total_remain() {
        return payment_total_remain;
    }

    public void setPayment_total_remain(Integer payment_total_remain) {
        this.payment_total_remain = payment_total_remain;
    }
}
