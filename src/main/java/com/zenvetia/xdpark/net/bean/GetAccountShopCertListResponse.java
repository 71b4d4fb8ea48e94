/*
 * Wraps a list of AccountShopCertInfo entries with no ByPageResponse paging. The list is null
 * until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetAccountShopCertListResponse implements Serializable {
    private List<AccountShopCertInfo> list;

    public List<AccountShopCertInfo> getList() {
        return list;
    }

    public void setList(List<AccountShopCertInfo> list) {
        this.list = list;
    }
}
