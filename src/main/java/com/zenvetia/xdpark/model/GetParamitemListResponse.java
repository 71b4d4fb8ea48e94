/*
 * Wraps one list of ParamitemInfo entries; getList returns the same reference passed to setList,
 * or null before that.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 黑名单信息
 */

public class GetParamitemListResponse implements Serializable {

    private List<ParamitemInfo> list;

    public List<ParamitemInfo> getList() {
        return list;
    }

    public void setList(List<ParamitemInfo> list) {
        this.list = list;
    }

}
