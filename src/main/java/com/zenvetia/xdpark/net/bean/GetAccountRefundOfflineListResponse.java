/*
 * Adds a list of AccountRefundOfflineInfo entries to the inherited ByPageResponse members. The
 * list is null until setList is called.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetAccountRefundOfflineListResponse extends ByPageResponse implements Serializable {
    private List<AccountRefundOfflineInfo> list;

    public List<AccountRefundOfflineInfo> getList() {
        return list;
    }

    public void setList(List<AccountRefundOfflineInfo> list) {
        this.list = list;
    }
}
