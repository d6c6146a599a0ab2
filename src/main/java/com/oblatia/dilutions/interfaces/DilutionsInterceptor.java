/*
 * Interceptor contract that inspects a typed DilutionsResult and returns a boolean decision.
 */
package com.oblatia.dilutions.interfaces;

import com.oblatia.dilutions.data.DilutionsResult;

/**
 * Dilutions拦截器
 */
public interface DilutionsInterceptor<T> {

    boolean interceptor(DilutionsResult<T> dilutionsResult);


}
