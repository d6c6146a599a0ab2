/*
 * Holds a Context, a service name and a JoinPoint in its state array and, when run, passes them to
 * PhoneInfo.getSystemService_aroundBody2 and returns its result.
 */
package com.alibaba.analytics.core.device;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneInfo$AjcClosure3 extends AroundClosure {
    public PhoneInfo$AjcClosure3(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        Context context = (Context)state[0];
        String serviceName = (String)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        // The values come from this.state rather than from os, in the order context, service name,
        // join point.
        return PhoneInfo.getSystemService_aroundBody2(context, serviceName, joinPoint);
    }
}
