// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): a failed HTTP transfer.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable throwable) {
        super(throwable);
        this.exceptionCode = 0;
    }

    /** The HTTP status, or 0 when the transfer failed before an answer. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
