/*
 * Wraps a list of Appad entries with a plain getter and setter. The list is null until set.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.Appad;

import java.io.Serializable;
import java.util.List;

public class GetAppAdListResponse implements Serializable {
    private List<Appad> list;

    public List<Appad> getList() {
        return list;
    }

    public void setList(List<Appad> list) {
        this.list = list;
    }
}
