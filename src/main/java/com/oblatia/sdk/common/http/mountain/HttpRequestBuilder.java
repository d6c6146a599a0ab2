package com.oblatia.sdk.common.http.mountain;

import com.oblatia.sdk.common.http.RequestParams;

/**
 * A request built step by step (see {@link RequestBuilder}); each setter returns the builder.
 */
public class HttpRequestBuilder extends HttpRequest {

    public HttpRequestBuilder(HttpClient client) {
        super(client);
    }

    @Override
    public HttpRequestBuilder method(String method) {
        super.method(method);
        return this;
    }

    @Override
    public HttpRequestBuilder path(Object path) {
        super.path(path);
        return this;
    }

    @Override
    public HttpRequestBuilder url(Object url) {
        super.url(url);
        return this;
    }

    @Override
    public HttpRequestBuilder body(String body) {
        super.body(body);
        return this;
    }

    @Override
    public HttpRequestBuilder body(RequestParams params) {
        super.body(params);
        return this;
    }

    @Override
    public HttpRequestBuilder setBody(String body) {
        super.setBody(body);
        return this;
    }

    @Override
    public HttpRequestBuilder addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public HttpRequestBuilder addQueryParam(String key, Object value) {
        super.addQueryParam(key, value);
        return this;
    }

    @Override
    public HttpRequestBuilder addHeader(String name, String value) {
        super.addHeader(name, value);
        return this;
    }

    @Override
    public HttpRequestBuilder removeHeader(String name) {
        super.removeHeader(name);
        return this;
    }

    @Override
    public HttpRequestBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public HttpRequestBuilder async(boolean async) {
        super.async(async);
        return this;
    }

    @Override
    public HttpRequestBuilder post() {
        super.post();
        return this;
    }

    @Override
    public HttpRequestBuilder get() {
        super.get();
        return this;
    }

    @Override
    public HttpRequestBuilder setUseCommonHeader(Boolean use) {
        super.setUseCommonHeader(use);
        return this;
    }

    @Override
    public HttpRequestBuilder ignoreCommonHeaders(boolean ignore) {
        super.ignoreCommonHeaders(ignore);
        return this;
    }

    @Override
    public HttpRequestBuilder convertBody(boolean convert) {
        super.convertBody(convert);
        return this;
    }
}
