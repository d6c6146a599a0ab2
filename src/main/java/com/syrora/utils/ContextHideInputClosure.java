/*
 * AroundClosure state for SoftInputUtils.hideSoftInput: a Context, a service name and a JoinPoint,
 * used to look up the Context's system service.
 */
package com.syrora.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextHideInputClosure extends AroundClosure {

    public ContextHideInputClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument is ignored, and the casts follow the order context, name, join point.
        return SoftInputUtils.getContextServiceForHide((Context)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
