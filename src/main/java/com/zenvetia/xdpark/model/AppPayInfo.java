package com.zenvetia.xdpark.model;

import java.io.Serializable;

/**
 * One payment method the region offers (sys_app_pay_text_json): paymode (e.g. "5" UnionPay
 * cloud pay), its name (desc) and its description (text), shown in the order of sort.
 */
public class AppPayInfo implements Serializable, Comparable<AppPayInfo> {
    private String paymode;
    private String desc;
    private String text;
    private int sort;

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(AppPayInfo o) {
        return Integer.compare(sort, o.sort);
    }
}
