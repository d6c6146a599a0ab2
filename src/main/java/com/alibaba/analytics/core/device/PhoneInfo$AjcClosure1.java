/*
 * Holds a Context, a service name and a JoinPoint in the array given to the constructor and, when
 * run, passes them to PhoneInfo.getSystemService_aroundBody0 and returns its result.
 */
package com.alibaba.analytics.core.device;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneInfo$AjcClosure1 extends AroundClosure {
    public PhoneInfo$AjcClosure1(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        Context context = (Context)state[0];
        String serviceName = (String)state[1];
        JoinPoint joinPoint = (JoinPoint)state[2];
        // The os argument is not read; all three values come from this.state at indexes 0, 1 and
        // 2, so the constructor array must follow that order.
        return PhoneInfo.getSystemService_aroundBody0(context, serviceName, joinPoint);
    }
}
