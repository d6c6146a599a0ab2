package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * PhoneServiceClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class PhoneServiceClosure extends AroundClosure {

    public PhoneServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DensityUtils.getContextServiceAdvice2((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
