package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

/**
 * The detector's plain service lookup, reached through ServiceClosure.
 */
public class ServiceLookup {

    static final Object lookupService(ServiceLookup lookup, Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }
}
