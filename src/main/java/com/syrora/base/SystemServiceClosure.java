/*
 * An around closure whose run ignores its argument. It unpacks the four-element state array given
 * at construction, in the order instance, activity, service name, join point, and passes those
 * values to getSystemServiceAdvice.
 */
package com.syrora.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AbsAppCompatActivity.getSystemServiceAdvice((AbsAppCompatActivity) state[0], ((AbsAppCompatActivity) state[1]), ((String) state[2]), ((JoinPoint)state[3]));
    }
}
