package com.elsavel.whtc.net;

/**
 * The server's envelope: resultCode 0 means success, resultMsg is the text to show otherwise, and
 * data carries the payload. List answers extend it with their DataTables fields at the top level.
 */
public class ApiResponse<T> {

    public int resultCode = -1;
    public String resultMsg;
    public T data;

    public boolean isSuccess() {
        return resultCode == 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
