package com.velnenex.app.common.http;

import android.content.Context;

import com.oblatia.app.common.http.CommonHttpProtocol;
import com.oblatia.framework.http.BizHttpProtocol;
import com.velnenex.sdk.common.http.HttpProtocol;

import java.util.Map;

/**
 * The common headers of the app's requests (see {@link CommonHttpProtocol}).
 */
public class HttpProtocolHelper {
    private final Context context;

    public HttpProtocolHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Map<String, String> getProtocolParams() {
        return new CommonHttpProtocol(context).getParams();
    }

    /** A protocol with the common headers and the current login's token. */
    public BizHttpProtocol getProtocol() {
        return new CommonHttpProtocol(context);
    }

    public static HttpProtocol buildProtocol(Context context, Map<String, String> params) {
        return CommonHttpProtocol.create(context, params);
    }
}
