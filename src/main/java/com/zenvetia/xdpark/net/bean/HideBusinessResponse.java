/*
 * Holds two flags, is_bind and is_hide_business, kept as strings; the sample shows "1" and "0", so
 * callers compare text, not booleans.
 */
package com.zenvetia.xdpark.net.bean;

public class HideBusinessResponse {

    /**
     * is_bind : 1
     * is_hide_business : 0
     */

    private String is_bind;
    private String is_hide_business;

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getIs_hide_business() {
        return is_hide_business;
    }

    public void setIs_hide_business(String is_hide_business) {
        this.is_hide_business = is_hide_business;
    }

}
