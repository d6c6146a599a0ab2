/*
 * AspectJ around-closure that lets an aspect proceed with a getSystemService call. It reads the
 * context, the service name and the join point from its stored state, in that order, and ignores
 * the run argument.
 */
package com.oblatia.framework.qatest;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetSystemServiceClosure extends AroundClosure {
    public GetSystemServiceClosure(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] state) {
        Context context = (Context) this.state[0];
        String name = (String) this.state[1];
        JoinPoint thiz = (JoinPoint) this.state[2];
        return QaTestController.getSystemServiceAround(context, name, thiz);
    }
}
