package com.oblatia.app.common.http;

import android.content.Context;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The common headers of the app's requests, with the current login's token.
 */
public class CommonHttpProtocol extends BizHttpProtocol {

    public CommonHttpProtocol(Context context) {
        super(context);
        RequestHeaderHelper.applyAuthHeaders(context, this);
    }

    /** The headers this protocol sends. */
    public Map<String, String> getParams() {
        return new HashMap<>(generate());
    }

    /** A protocol sending the given headers plus the current login's token. */
    public static BizHttpProtocol create(Context context, Map<String, String> params) {
        BizHttpProtocol protocol = new BizHttpProtocol(context);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                protocol.put(entry.getKey(), entry.getValue());
            }
        }
        return RequestHeaderHelper.applyAuthHeaders(context, protocol);
    }
}
