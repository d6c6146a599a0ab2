/*
 * AroundClosure state for isSoftInputActive: a Context, a service name and a JoinPoint, used to
 * look up the Context's system service.
 */
package com.syrora.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextIsActiveClosure extends AroundClosure {

    public ContextIsActiveClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument is ignored, and the indices follow the constructor array: context,
        // name, join point.
        return SoftInputUtils.getContextServiceForActive((Context)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
