package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * A JSON text sent as the request body, with optional query parameters.
 */
public class JsonRequestParams extends JsonRequestBody {

    public JsonRequestParams(String json, Map<String, ?> params) {
        super(json, params);
    }

    public JsonRequestParams(Map<String, ?> body) {
        super(body);
    }
}
