package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.SuggestInfoItem;

import java.io.Serializable;
import java.util.List;

/**
 * One page of SuggestInfoItem entries, with paging fields from ByPageResponse.
 */
public class SuggestListResponse extends ByPageResponse implements Serializable {

    private List<SuggestInfoItem> list;

    public List<SuggestInfoItem> getList() {
        return list;
    }

    public void setList(List<SuggestInfoItem> list) {
        this.list = list;
    }
}
