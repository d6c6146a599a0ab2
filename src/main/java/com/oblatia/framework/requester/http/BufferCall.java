/*
 * Extends HttpCall with a stored HttpResult that callers can set, read, parse to a type or a list,
 * clear, and timestamp.
 */
package com.oblatia.framework.requester.http;

import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;

public interface BufferCall<T> extends HttpCall<T> {

    void setBufferedResult(HttpResult result);

    HttpResult getBufferedResult();

    <R> HttpResult<R> getBufferedResultOf(Class<R> clazz);

    long getBufferTimestamp();

    void clearBuffer();

    <R> HttpResult<List<R>> getBufferedList(final Class<R> clazz);
}
