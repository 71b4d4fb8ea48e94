/*
 * Reports the result of one charging call, together with the order uuid and the connector and
 * station codes. Each value sits behind a plain getter and setter.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetChargeStateResponse implements Serializable {
    /**
     * An unset int reads as 0, which is the same value the note gives for success.
     */
    private int state;//接口调用情况 0：成功 1：失败
    private String uuid;//订单uuid
    /**
     * connectorid and connector_sn are distinct values that are set independently.
     */
    private String connectorid;//桩编码
    private String connector_sn;//桩真实编码
    private String operatorid;//站点编码

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getConnectorid() {
        return connectorid;
    }

    public void setConnectorid(String connectorid) {
        this.connectorid = connectorid;
    }

    public String getConnector_sn() {
        return connector_sn;
    }

    public void setConnector_sn(String connector_sn) {
        this.connector_sn = connector_sn;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid = operatorid;
    }
}
