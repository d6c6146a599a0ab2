package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.app.common.http.CommonHttpProtocol;
import com.oblatia.framework.http.BizHttpProtocol;

/**
 * Makes the protocol (common headers and the current login's token) of each request.
 */
public class HttpProtocolProvider {
    private final Context context;

    public HttpProtocolProvider(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public BizHttpProtocol create() {
        return new CommonHttpProtocol(context);
    }
}
