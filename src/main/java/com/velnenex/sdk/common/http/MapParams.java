package com.velnenex.sdk.common.http;

import com.oblatia.sdk.common.http.RequestParams;

import java.util.Map;

/**
 * Request parameters given as a map.
 */
public class MapParams extends RequestParams {
    private boolean signRequired;

    public MapParams() {
    }

    public MapParams(Map<String, ?> params) {
        super(params);
    }

    public boolean isSignRequired() {
        return signRequired;
    }

    public void setSignRequired(boolean signRequired) {
        this.signRequired = signRequired;
    }
}
