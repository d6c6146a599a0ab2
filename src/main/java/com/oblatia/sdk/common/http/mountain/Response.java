package com.oblatia.sdk.common.http.mountain;

import java.util.HashMap;
import java.util.Map;

/**
 * What came back for a {@link HttpRequest}: the status code, the body text and the headers.
 */
public class Response {
    protected int statusCode;
    protected String body;
    protected String message;
    protected Map<String, String> headers = new HashMap<>();
    protected HttpRequest request;

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public String body() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public HttpRequest getRequest() {
        return request;
    }

    public HttpRequest request() {
        return request;
    }

    public Object getTag() {
        return request == null ? null : request.tag();
    }

    public Object tag() {
        return getTag();
    }
}
