package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * DeviceInfoMapClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class DeviceInfoMapClosure extends AroundClosure {

    public DeviceInfoMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DensityUtils.getDeviceInfoMapAdvice((Context) state[0], (JoinPoint) state[1]);
    }
}
