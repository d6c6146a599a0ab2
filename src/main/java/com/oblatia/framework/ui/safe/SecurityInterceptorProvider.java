package com.oblatia.framework.ui.safe;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

/**
 * Holds the interceptor of the security module; a module may set its own, until then it is one
 * that lets requests pass as they are.
 */
public class SecurityInterceptorProvider {

    private static final SecurityInterceptorProvider INSTANCE = new SecurityInterceptorProvider();
    private HttpInterceptor interceptor = new HttpInterceptor() {
    };

    public static SecurityInterceptorProvider getInstance() {
        return INSTANCE;
    }

    public HttpInterceptor getInterceptor() {
        return interceptor;
    }

    public void setInterceptor(HttpInterceptor interceptor) {
        if (interceptor != null) {
            this.interceptor = interceptor;
        }
    }
}
