/*
 * Request interceptor that first runs the V2Interceptor pre-execution step and then hands the same
 * data to the shared V2HttpInterceptorManager, returning the manager's result, so the superclass's
 * own return value is discarded.
 */
package com.oblatia.framework.ui.init;

import android.content.Context;

import com.oblatia.framework.ui.http.V2HttpInterceptorManager;
import com.oblatia.framework.ui.http.V2Interceptor;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

class BeforeExecuteInterceptor extends V2Interceptor {

    public HttpInterceptor.InterceptorData beforeExecute(HttpInterceptor.InterceptorData data) {
        super.beforeExecute(data);
        return V2HttpInterceptorManager.getInstance().intercept(data);
    }

    final FrameworkInit frameworkInit;

    /**
     *
     * @category store the local reference to the outer class
     */
    BeforeExecuteInterceptor(FrameworkInit frameworkinit, Context context0) {
        super(context0);
        frameworkInit = frameworkinit;
    }
}
