/*
 * AspectJ around-closure: when the aspect proceeds, run passes the context and join point held at
 * state indexes 0 and 1 to GaController.getProvidersImsi.
 */
package com.oblatia.framework.statistics;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImsiClosure extends AroundClosure {
    public ImsiClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] state = this.state;
        return GaController.getProvidersImsi((Context) state[0], (JoinPoint) state[1]);
    }
}
