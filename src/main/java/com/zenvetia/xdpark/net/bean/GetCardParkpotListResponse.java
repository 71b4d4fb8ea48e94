/*
 * Wraps a list of OneCardParkpot entries, without paging, behind a plain getter and setter. The
 * list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardParkpotListResponse implements Serializable {
    private List<OneCardParkpot> list;

    public List<OneCardParkpot> getList() {
        return list;
    }

    public void setList(List<OneCardParkpot> list) {
        this.list = list;
    }
}
