package com.zenvetia.lib_common.base;

/**
 * What a view-model request hands to its screen.
 * statusCode "0": success, data is the response bean;
 * "-1": the server refused, data is the {@link com.zenvetia.lib_common.net.response.BaseResponse};
 * "-99": network failure or exception, statusDesc says why.
 */
public class BaseDto<T> {

    private String statusCode;
    private String statusDesc;
    private T data;

    public BaseDto() {
    }

    public BaseDto(String statusCode, String statusDesc, T data) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
        this.data = data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
