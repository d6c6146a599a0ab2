package com.oblatia.sdk.common.http;

import com.oblatia.sdk.common.http.volley.Cache;

/**
 * The outcome of one HTTP request: the status, the body (or the value parsed from it),
 * the error text and the response headers.
 */
public class HttpResult<T> {
    private T result;
    private boolean success;
    private int statusCode;
    private int code;
    private String errorMessage;
    private Cache.Entry entry;

    public HttpResult() {
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public void setErrorMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Cache.Entry getEntry() {
        return entry;
    }

    public void setEntry(Cache.Entry entry) {
        this.entry = entry;
    }

    public static boolean isSuccess(HttpResult result) {
        return result != null && result.isSuccess();
    }

    /** Copies every field of from into to (nothing when from is null). */
    @SuppressWarnings("unchecked")
    public static void copyFrom(HttpResult to, HttpResult from) {
        if (to == null || from == null) {
            return;
        }
        to.result = from.result;
        to.success = from.success;
        to.statusCode = from.statusCode;
        to.code = from.code;
        to.errorMessage = from.errorMessage;
        to.entry = from.entry;
    }

    @Override
    public String toString() {
        return "HttpResult{success=" + success + ", statusCode=" + statusCode + ", code=" + code
                + ", errorMessage=" + errorMessage + ", result=" + result + "}";
    }
}
