package com.oblatia.app.common.biz;

import android.content.Context;

import com.oblatia.app.common.http.CommonHttpProtocol;
import com.oblatia.framework.http.BizHttpProtocol;

/**
 * Makes the protocol (common headers and the current login's token) of each request.
 */
public class BizProtocolProvider {
    private final Context context;

    public BizProtocolProvider(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public BizHttpProtocol getProtocol() {
        return new CommonHttpProtocol(context);
    }
}
