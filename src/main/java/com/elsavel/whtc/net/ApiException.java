package com.elsavel.whtc.net;

/**
 * A reply whose resultCode is not 0. The message is the server's resultMsg.
 */
public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
