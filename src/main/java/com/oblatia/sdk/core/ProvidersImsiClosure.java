package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * ProvidersImsiClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class ProvidersImsiClosure extends AroundClosure {

    public ProvidersImsiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DensityUtils.getImsiAdvice((Context) state[0], (JoinPoint) state[1]);
    }
}
