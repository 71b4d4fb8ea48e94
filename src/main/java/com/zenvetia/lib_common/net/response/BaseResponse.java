package com.zenvetia.lib_common.net.response;

import java.io.Serializable;

/**
 * The server's reply envelope: errorcode (0 = success), description (the message for the user),
 * result and info (the maintenance probe: result 1 or 2 = under maintenance, info says why) and
 * data (the payload, a JSON string).
 */
public class BaseResponse implements Serializable {

    private int errorcode;
    private String description;
    private int result;
    private String info;
    private String data;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
