/*
 * Carries the single mchid value from a reply as a plain property that can be read and written.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetWxpayMchidResponse implements Serializable{

    /**
     * mchid : YOUR_MCH_ID
     */

    private String mchid;

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }
}
