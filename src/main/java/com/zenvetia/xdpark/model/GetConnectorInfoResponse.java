/*
 * Groups connector data: a count, a list of GetConnectorInfoBySnResponse entries and one detail
 * entry of the same type, each set and read independently.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.net.bean.GetConnectorInfoBySnResponse;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 充电桩信息
 */

public class GetConnectorInfoResponse implements Serializable {

    /**
     * num is stored separately from connector_list, so setting a list of 3 entries leaves num at 0
     * until setNum(3) runs.
     */
    private int num; //num 充电枪数量
    private List<GetConnectorInfoBySnResponse> connector_list; //connector_list 充电桩集合
    /**
     * connector_detail has the same type as the list entries but is a separate reference that the
     * class never links to the list.
     */
    private GetConnectorInfoBySnResponse connector_detail; //connector_detail 充电桩详情

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<GetConnectorInfoBySnResponse> getConnector_list() {
        return connector_list;
    }

    public void setConnector_list(List<GetConnectorInfoBySnResponse> connector_list) {
        this.connector_list = connector_list;
    }

    public GetConnectorInfoBySnResponse getConnector_detail() {
        return connector_detail;
    }

    public void setConnector_detail(GetConnectorInfoBySnResponse connector_detail) {
        this.connector_detail = connector_detail;
    }

}
