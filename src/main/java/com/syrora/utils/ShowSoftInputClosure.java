/*
 * AroundClosure state for ShowSoftInputTask.run: the task, a Context, a service name and a
 * JoinPoint, forwarded to the task's lookup helper.
 */
package com.syrora.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowSoftInputClosure extends AroundClosure {

    public ShowSoftInputClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Four stored elements are read in the order the task builds them, and the run argument is
        // ignored.
        return ShowSoftInputTask.getInputService((ShowSoftInputTask)state[0],(Context)state[1],(String)state[2],(JoinPoint)state[3]);
    }
}
