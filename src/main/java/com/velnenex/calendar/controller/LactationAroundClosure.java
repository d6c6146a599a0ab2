/*
 * Wraps a call in an AroundClosure. run ignores its args and returns the system service that the
 * Context held in state gives for the service name held in state.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LactationAroundClosure extends AroundClosure {
    public LactationAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold a LactationController, a Context, a String and a JoinPoint, in that
        // order. Any other types fail these casts with ClassCastException before the service
        // lookup runs.
        Object[] state = (Object[])this.state;
        LactationController ajc$this = (LactationController)state[0];
        Context context = (Context)state[1];
        String page = (String)state[2];
        JoinPoint thisJoinPoint = (JoinPoint)state[3];
        return context.getSystemService(page);
    }
}
