/*
 * Paged response that adds a list of ShopDiscountInfo records to the ByPageResponse base; the list
 * is stored and returned as the same reference.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.net.bean.ByPageResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 商铺优惠活动列表记录
 */

public class GetShopDiscountActivityListResponse extends ByPageResponse implements Serializable {

    private List<ShopDiscountInfo> list;

    public List<ShopDiscountInfo> getList() {
        return list;
    }

    public void setList(List<ShopDiscountInfo> list) {
        this.list = list;
    }
}
