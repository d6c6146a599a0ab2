package com.oblatia.sdk.common.http.mountain;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A request of the mountain client being put together: base URL and path, method, query and
 * form parameters, headers and body. Every setter returns the builder.
 */
public class RequestBuilder {
    protected HttpClient client;
    protected String baseUrl;
    protected String path;
    protected String method = "GET";
    protected String body;
    protected Object tag;
    protected boolean async;
    protected boolean ignoreCommonHeaders;
    protected boolean convertBody;
    protected HttpBizProtocol protocol;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> queryParams = new LinkedHashMap<>();

    public RequestBuilder(HttpClient client) {
        this.client = client;
        if (client != null) {
            this.baseUrl = client.getBaseUrl();
            this.protocol = client.getProtocol();
        }
    }

    public String method() {
        return method;
    }

    /** The full URL: the base URL with the path (an absolute path URL stands alone) and the query parameters. */
    public HttpUrl url() {
        String full;
        if (path == null || path.length() == 0) {
            full = baseUrl;
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            full = path;
        } else if (baseUrl == null) {
            full = path;
        } else if (baseUrl.endsWith("/") && path.startsWith("/")) {
            full = baseUrl + path.substring(1);
        } else if (!baseUrl.endsWith("/") && !path.startsWith("/")) {
            full = baseUrl + "/" + path;
        } else {
            full = baseUrl + path;
        }
        HttpUrl url = full == null ? null : HttpUrl.parse(full);
        if (url == null) {
            return null;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    public HttpUrl getUrl() {
        return url();
    }

    public Map<String, String> headers() {
        return headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getBody() {
        return body;
    }

    public Object tag() {
        return tag;
    }

    public boolean isAsync() {
        return async;
    }

    public boolean isIgnoreCommonHeaders() {
        return ignoreCommonHeaders;
    }

    /** True when a JSON body should be turned into parameters. */
    public boolean shouldConvertBody() {
        return convertBody;
    }

    public HttpBizProtocol getProtocol() {
        return protocol;
    }

    public RequestBuilder method(String method) {
        this.method = method == null ? "GET" : method.toUpperCase();
        return this;
    }

    public RequestBuilder path(Object path) {
        this.path = path == null ? null : String.valueOf(path);
        return this;
    }

    public RequestBuilder url(Object url) {
        this.path = url == null ? null : String.valueOf(url);
        return this;
    }

    public RequestBuilder body(String body) {
        this.body = body;
        return this;
    }

    public RequestBuilder body(RequestParams params) {
        if (params != null) {
            if (params.hasJsonBody() || params instanceof JsonRequestBody) {
                this.body = params.getBodyString();
                for (java.util.Map.Entry<String, String> entry : params.getParamMap().entrySet()) {
                    if (params.hasJsonBody()) {
                        this.queryParams.put(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                this.params.putAll(params.getParamMap());
            }
        }
        return this;
    }

    public RequestBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    public RequestBuilder addParam(String key, Object value) {
        this.params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RequestBuilder addQueryParam(String key, Object value) {
        this.queryParams.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    public RequestBuilder removeHeader(String name) {
        this.headers.remove(name);
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder async(boolean async) {
        this.async = async;
        return this;
    }

    public RequestBuilder post() {
        this.method = "POST";
        return this;
    }

    public RequestBuilder get() {
        this.method = "GET";
        return this;
    }

    public RequestBuilder setUseCommonHeader(Boolean use) {
        this.ignoreCommonHeaders = use != null && !use;
        return this;
    }

    public RequestBuilder ignoreCommonHeaders(boolean ignore) {
        this.ignoreCommonHeaders = ignore;
        return this;
    }

    public RequestBuilder convertBody(boolean convert) {
        this.convertBody = convert;
        return this;
    }

    public RequestBuilder addHeaderInt(String name, int value) {
        return addHeader(name, String.valueOf(value));
    }

    public RequestBuilder addParamInt(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestBuilder addHeaderLong(String name, long value) {
        return addHeader(name, String.valueOf(value));
    }

    public RequestBuilder addParamLong(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestBuilder addHeaderFloat(String name, float value) {
        return addHeader(name, String.valueOf(value));
    }

    public RequestBuilder addParamFloat(String key, float value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestBuilder addHeaderBoolean(String name, boolean value) {
        return addHeader(name, String.valueOf(value));
    }

    public RequestBuilder addParamBoolean(String key, boolean value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestBuilder addHeaderDouble(String name, double value) {
        return addHeader(name, String.valueOf(value));
    }

    public RequestBuilder addParamDouble(String key, double value) {
        return addParam(key, String.valueOf(value));
    }

    /** The request, ready to send. */
    public HttpRequest build() {
        return HttpRequest.from(this);
    }

    public HttpRequest prepare() {
        return build();
    }

    public HttpRequest newCall() {
        return build();
    }

    public HttpResponse execute() throws java.io.IOException {
        return build().execute();
    }

    void copyTo(RequestBuilder to) {
        to.client = client;
        to.baseUrl = baseUrl;
        to.path = path;
        to.method = method;
        to.body = body;
        to.tag = tag;
        to.async = async;
        to.ignoreCommonHeaders = ignoreCommonHeaders;
        to.convertBody = convertBody;
        to.protocol = protocol;
        to.headers.putAll(headers);
        to.params.putAll(params);
        to.queryParams.putAll(queryParams);
    }
}
