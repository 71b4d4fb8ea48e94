package com.zenvetia.xdpark.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into pages of pageSize items; pages count from 1.
 */
public class ListPageUtil<T> {

    public final List<T> data;
    public final int pageSize;

    public ListPageUtil(List<T> data, int pageSize) {
        this.data = data == null ? new ArrayList<>() : data;
        this.pageSize = pageSize <= 0 ? 1 : pageSize;
    }

    public int getPageCount() {
        return (data.size() + pageSize - 1) / pageSize;
    }

    /**
     * The items of page pageNum (a copy); an empty list outside the pages.
     */
    public List<T> getPagedList(int pageNum) {
        List<T> page = new ArrayList<>();
        if (pageNum < 1) {
            return page;
        }
        int from = (pageNum - 1) * pageSize;
        if (from >= data.size()) {
            return page;
        }
        int to = Math.min(from + pageSize, data.size());
        page.addAll(data.subList(from, to));
        return page;
    }
}
