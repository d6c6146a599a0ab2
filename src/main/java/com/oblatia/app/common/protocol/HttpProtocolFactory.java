package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;

/**
 * Makes the common-header protocol of a request, with the current login's token.
 */
public class HttpProtocolFactory {
    private final Context context;

    public HttpProtocolFactory(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public BizHttpProtocol create() {
        return RequestHeaderHelper.applyAuthHeaders(context, new BizHttpProtocol(context));
    }
}
