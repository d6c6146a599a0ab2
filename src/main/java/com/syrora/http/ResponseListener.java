package com.syrora.http;

/**
 * Result of one request sent by ApiClient: the parsed body on success, or the status code and
 * message on failure.
 */
public interface ResponseListener<T> {

    void onSuccess(T t);

    void onFail(int code, String message);
}
