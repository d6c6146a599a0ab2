package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * A form body (application/x-www-form-urlencoded) made of the given fields.
 */
public class FormRequestBody extends RequestParams {

    public FormRequestBody() {
    }

    public FormRequestBody(Map<String, ?> params) {
        super(params);
    }
}
