// Stand-in for the AMap search SDK (its served jar asks AMap's servers, unreachable here): a search error.
package com.amap.api.services.core;

public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(String errorMessage, int errorCode, String errorType) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
