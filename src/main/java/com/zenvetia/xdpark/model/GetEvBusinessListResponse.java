/*
 * Paged response of EvBusinessInfo records that adds one list field to the ByPageResponse base;
 * the list is null until setList runs.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.net.bean.ByPageResponse;
import com.zenvetia.xdpark.net.bean.EvBusinessInfo;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 充电记录
 */

public class GetEvBusinessListResponse extends ByPageResponse implements Serializable {

    private List<EvBusinessInfo> list;

    public List<EvBusinessInfo> getList() {
        return list;
    }

    public void setList(List<EvBusinessInfo> list) {
        this.list = list;
    }

}
