package com.oblatia.framework.ui.init;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.core.LogUtils;

/**
 * Runs after each HttpHelper request; with the framework's debug log on, it logs the URL of each
 * request that came back.
 */
class AfterExecuteInterceptor extends HttpInterceptor {

    final FrameworkInit frameworkInit;

    AfterExecuteInterceptor(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }

    @Override
    public HttpResult afterExecute(RequestInfo info, HttpResult result) {
        if (frameworkInit.debugLogEnabled && info != null) {
            LogUtils.d("FrameworkInit", "http done: " + info.url);
        }
        return result;
    }
}
