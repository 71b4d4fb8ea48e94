/*
 * Holds one list of AccountRightInfo records as a serializable response body; the list stays null
 * until setList runs.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 停车劵列表记录
 */

public class GetAccountRightListResponse implements Serializable {

    private List<AccountRightInfo> list;

    public List<AccountRightInfo> getList() {
        return list;
    }

    public void setList(List<AccountRightInfo> list) {
        this.list = list;
    }
}
