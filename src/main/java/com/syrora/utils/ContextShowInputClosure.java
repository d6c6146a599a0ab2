/*
 * AroundClosure state for showSoftInput2: a Context, a service name and a JoinPoint, used to look
 * up the Context's system service.
 */
package com.syrora.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextShowInputClosure extends AroundClosure {

    public ContextShowInputClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only the stored state is used, and its element order must match the array built in
        // showSoftInput2.
        return SoftInputUtils.getContextServiceForShow((Context)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
