/*
 * An AspectJ around-closure whose run calls getSystemService on the Context in state slot 1 with
 * the service name in slot 2, ignoring run's own args.
 */
package com.velnenex.calendar.dialog;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TempraturePopupWindowClosure extends AroundClosure {
    public TempraturePopupWindowClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return ((Context)(this.state[1])).getSystemService((String)(this.state[2]));
    }
}
