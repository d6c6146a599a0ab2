/*
 * AspectJ around-closure. Its run method ignores the argument passed in, unpacks the state array
 * that initChannel built (manager, context, service name, join point) in that order, and calls
 * getSystemServiceAdvice.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] _state) {
        Object[] state = this.state;
        return FloatNotificationManager.getSystemServiceAdvice((FloatNotificationManager) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
