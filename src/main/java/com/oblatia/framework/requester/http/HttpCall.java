/*
 * Describes one HTTP request as a call object. A caller can execute or cancel it, read its raw or
 * parsed result, and inspect its URL, headers, form params, protocol, status code and
 * cacheability. Reading headers or params may throw.
 */
package com.oblatia.framework.requester.http;

import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;
import java.util.Map;

public interface HttpCall<T> extends Cloneable {
    boolean cancel();

    HttpResult execute();

    <R> HttpResult<R> parse(Class<R> clazz);

    Object getRawResult();

    Map<String, String> getHeaders() throws Exception;

    FormRequestBody getParams() throws Exception;

    HttpBizProtocol getBizProtocol();

    int getStatusCode();

    String getRequestUrl();

    boolean isCacheable();

    <R> HttpResult<List<R>> parseList(final Class<R> clazz);
}
