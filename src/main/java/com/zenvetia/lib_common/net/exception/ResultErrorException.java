/*
 * Wraps any request failure in one checked exception that has a numeric category code and a
 * user-facing Chinese message. handle picks the category from the runtime type of the throwable,
 * keeps the original as the cause, and leaves instances that are already wrapped as they are.
 */
package com.zenvetia.lib_common.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * A failed request as {@link com.zenvetia.lib_common.net.RxUtil#exceptionTransformer()} hands it
 * on: code says what kind of failure, msg is the text for the user.
 */
public class ResultErrorException extends Exception {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1002;
    /** 协议错误 */
    public static final int HTTP_ERROR = 1003;
    /** 连接超时 */
    public static final int TIMEOUT_ERROR = 1006;

    public int code;
    public String msg;

    public ResultErrorException(Throwable cause, int code, String msg) {
        // Passing msg to super makes getMessage return the same text as the msg field, and the
        // cause chain still holds the original throwable.
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    /**
     * The ResultErrorException for any failure of a request.
     */
    public static ResultErrorException handle(Throwable e) {
        // A throwable that is already wrapped comes back unchanged, so running handle twice never
        // nests one wrapper inside another.
        if (e instanceof ResultErrorException) {
            return (ResultErrorException) e;
        } else if (e instanceof HttpException) {
            // The HTTP status code goes into the message text, so a 404 reply becomes HTTP_ERROR
            // with the message "网络错误(404)".
            return new ResultErrorException(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ResultErrorException(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResultErrorException(e, TIMEOUT_ERROR, "网络连接超时，请检查网络连接");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResultErrorException(e, NETWORK_ERROR, "连接失败，请检查网络连接");
        } else {
            // Every type that the branches above do not list, including plain IOExceptions and
            // runtime exceptions, falls through to UNKNOWN.
            return new ResultErrorException(e, UNKNOWN, "未知错误");
        }
    }
}
