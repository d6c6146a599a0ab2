/*
 * Around-closure whose run reads its state as interceptor, Context, URL, JoinPoint and returns
 * V2Interceptor.getStatInfoCached, the stat-info string for that URL.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StatInfoClosureA extends AroundClosure {
    public StatInfoClosureA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return V2Interceptor.getStatInfoCached((V2Interceptor)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
    }
}
