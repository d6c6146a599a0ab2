package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * ImeiClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class ImeiClosure extends AroundClosure {

    public ImeiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DensityUtils.getDeviceInfoAdvice4((Context) state[0], (UniqueIdUtils.DEVICES_INFO) state[1], (JoinPoint) state[2]);
    }
}
