/*
 * Holds a permit flag and a message from an open-account credit check as raw Strings that are null
 * until set; is_permit is read as text, with no boolean conversion here.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class ToCheckOpenAccountCreditResponse implements Serializable {

    private String is_permit;
    private String msg;

    public String getIs_permit() {
        return is_permit;
    }

    public void setIs_permit(String is_permit) {
        this.is_permit = is_permit;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
