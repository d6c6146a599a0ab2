package com.talvotix.callback;

/**
 * Raw outcome of an HTTP request: the status code and body text, or the failure.
 */
public interface ResponseCallBack {

    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String message, Throwable error);
}
