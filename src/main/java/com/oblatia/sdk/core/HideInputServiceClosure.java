package com.oblatia.sdk.core;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * HideInputServiceClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class HideInputServiceClosure extends AroundClosure {

    public HideInputServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return DensityUtils.getActivityServiceAdvice2((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
