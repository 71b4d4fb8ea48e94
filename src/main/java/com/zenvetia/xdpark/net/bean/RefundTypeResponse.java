/*
 * Carries a single String flag from a refund-type response, stored exactly as set and null until
 * the setter is called.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class RefundTypeResponse implements Serializable {

    private String is_refund_online;

    public String getIs_refund_online() {
        return is_refund_online;
    }

    public void setIs_refund_online(String is_refund_online) {
        this.is_refund_online = is_refund_online;
    }
}
