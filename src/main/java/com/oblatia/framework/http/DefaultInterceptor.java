package com.oblatia.framework.http;

import android.content.Context;

import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.sdk.common.http.Interceptor;

/**
 * The first HTTP interceptor: sends each request to the host the host table names for the
 * environment (or to the local server when that setting is on), and gives requests to the app's
 * own servers the user's token.
 */
public class DefaultInterceptor extends Interceptor.HttpInterceptor {

    private final Context context;

    public DefaultInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public RequestInfo beforeExecute(RequestInfo info) {
        if (info == null || info.url == null) {
            return info;
        }
        info.url = HostConfig.replaceHost(info.url);
        if (info.protocol instanceof BizHttpProtocol && DomainManager.getInstance().isTrustedDomain(info.url)) {
            BizHttpProtocol protocol = (BizHttpProtocol) info.protocol;
            if (protocol.getToken() == null || protocol.getToken().length() == 0) {
                RequestHeaderHelper.applyAuthHeaders(context, protocol);
            }
        }
        return info;
    }

    @Override
    public int level() {
        return -100;
    }
}
