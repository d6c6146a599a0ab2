package com.oblatia.sdk.common.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request. For a GET they go into the query string; for other methods
 * they are sent as a form body (subclasses send JSON).
 */
public class RequestParams {
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";

    protected Map<String, Object> params = new LinkedHashMap<>();
    private boolean encrypt;
    private boolean appendToUrl;

    public RequestParams() {
    }

    public RequestParams(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** The parameters as strings. */
    public Map<String, String> getParamMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return map;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /** True when the parameters go into the URL even though a body is sent. */
    public boolean isAppendToUrl() {
        return appendToUrl;
    }

    public void setAppendToUrl(boolean appendToUrl) {
        this.appendToUrl = appendToUrl;
    }

    /** The parameters as "k1=v1&k2=v2", URL-encoded. */
    public String toParamString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : getParamMap().entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    /** True when the body is a JSON text of its own and the params go into the query string. */
    public boolean hasJsonBody() {
        return false;
    }

    public String getContentType() {
        return FORM_CONTENT_TYPE;
    }

    /** The request body text. */
    public String getBodyString() {
        return toParamString();
    }

    protected static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public String toString() {
        return getBodyString();
    }
}
