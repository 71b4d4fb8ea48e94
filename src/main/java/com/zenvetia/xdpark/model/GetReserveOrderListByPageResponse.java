/*
 * Paged response that adds a list of ReserveOrderInfo records to the ByPageResponse base; the list
 * is stored and returned as the same reference.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.net.bean.ByPageResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 获取预约订单集合信息
 */

public class GetReserveOrderListByPageResponse extends ByPageResponse implements Serializable {

    private List<ReserveOrderInfo> list;

    public List<ReserveOrderInfo> getList() {
        return list;
    }

    public void setList(List<ReserveOrderInfo> list) {
        this.list = list;
    }

}
