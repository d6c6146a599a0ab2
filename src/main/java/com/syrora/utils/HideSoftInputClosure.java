/*
 * AroundClosure state for HideSoftInputTask.run: the task, a Context, a service name and a
 * JoinPoint, forwarded to the task's lookup helper.
 */
package com.syrora.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideSoftInputClosure extends AroundClosure {

    public HideSoftInputClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // This array has four elements, not the three the other closures hold, and its order
        // matches the array built in the task's run.
        return HideSoftInputTask.getInputService((HideSoftInputTask)state[0],(Context)state[1],(String)state[2],(JoinPoint)state[3]);
    }
}
