package com.oblatia.sdk.common.http;

import com.velnenex.sdk.common.http.MapParams;

import java.util.Map;

/**
 * A form body (application/x-www-form-urlencoded) made of the given fields.
 */
public class FormRequestBody extends MapParams {

    public FormRequestBody() {
    }

    public FormRequestBody(Map<String, ?> params) {
        super(params);
    }
}
