/*
 * Abstract, raw-typed interceptor that adds a priority, which stays zero unless a subclass
 * overrides getPriority.
 */
package com.oblatia.dilutions.interfaces;

/**
 * Dilutions-路由拦截器
 */
public abstract class DilutionsPathInterceptor implements DilutionsInterceptor {

    public static final int DEFAULT_PRIORITY = 0;

    /**
     * 拦截器优先级，默认为 0
     */
    public int getPriority() {
        return DEFAULT_PRIORITY;
    }


}
