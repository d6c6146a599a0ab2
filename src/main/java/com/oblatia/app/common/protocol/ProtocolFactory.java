package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.framework.http.BizHttpProtocol;

/**
 * Makes the common-header protocol of a request.
 */
public class ProtocolFactory {
    private final Context context;

    public ProtocolFactory(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public BizHttpProtocol createProtocol() {
        return new BizHttpProtocol(context);
    }
}
