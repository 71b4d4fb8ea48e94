/*
 * Adds a list of NewInfo items and a hot_news_keywords string to the paging data inherited from
 * ByPageResponse; the list is typed as ArrayList, so setList accepts only that class.
 */
package com.zenvetia.xdpark.net.bean;

import com.zenvetia.xdpark.model.NewInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class NewListInfoResponse extends ByPageResponse implements Serializable {

    private String hot_news_keywords;
    private ArrayList<NewInfo> list;

    public ArrayList<NewInfo> getList() {
        return list;
    }

    public void setList(ArrayList<NewInfo> list) {
        this.list = list;
    }

    public String getHot_news_keywords() {
        return hot_news_keywords;
    }

    public void setHot_news_keywords(String hot_news_keywords) {
        this.hot_news_keywords = hot_news_keywords;
    }

}
