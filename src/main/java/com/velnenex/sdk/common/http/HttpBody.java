package com.velnenex.sdk.common.http;

import com.oblatia.sdk.common.http.JsonRequestBody;

import java.util.Map;

/**
 * A JSON text sent as the request body; the params go into the query string.
 */
public class HttpBody extends MapParams {
    private final String json;

    public HttpBody(String json, Map<String, String> params) {
        super(params);
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    @Override
    public boolean hasJsonBody() {
        return true;
    }

    @Override
    public String getContentType() {
        return JsonRequestBody.JSON_CONTENT_TYPE;
    }

    @Override
    public String getBodyString() {
        return json == null ? "" : json;
    }
}
