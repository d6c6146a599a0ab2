package com.velnenex.sdk.common.http;

/**
 * Turns a response body into a value.
 */
public interface ResponseParser<T> {
    T parse(String body);
}
