package com.oblatia.sdk.common.http;

import org.json.JSONObject;

import java.util.Map;

/**
 * A JSON body. With (json, params) the JSON text is the body and params go into the query string;
 * with a map the map itself is sent as a JSON object.
 */
public class JsonRequestBody extends FormRequestBody {
    public static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    private String json;

    public JsonRequestBody(String json, Map<String, ?> params) {
        super(params);
        this.json = json;
    }

    public JsonRequestBody(Map<String, ?> body) {
        super(body);
    }

    public JsonRequestBody build() {
        return this;
    }

    public String getJson() {
        return json;
    }

    @Override
    public boolean hasJsonBody() {
        return json != null;
    }

    @Override
    public String getContentType() {
        return JSON_CONTENT_TYPE;
    }

    @Override
    public String getBodyString() {
        if (json != null) {
            return json;
        }
        return new JSONObject(params).toString();
    }
}
