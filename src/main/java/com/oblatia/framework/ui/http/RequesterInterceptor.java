package com.oblatia.framework.ui.http;

import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;

/**
 * The mountain client's last interceptor: it runs after the others (highest level) and passes the
 * request and the response on as the earlier ones left them.
 */
public class RequesterInterceptor implements RequestBuilderExecutor {

    @Override
    public int level() {
        return Integer.MAX_VALUE;
    }
}
