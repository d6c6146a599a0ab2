/*
 * AroundClosure state for hideActivitySoftInput: an Activity, a service name and a JoinPoint, used
 * to look up that Activity's system service.
 */
package com.syrora.utils;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityHideInputClosure extends AroundClosure {

    public ActivityHideInputClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The run argument is ignored, and the indices follow the array given to the constructor.
        return SoftInputUtils.getActivityServiceForHide((Activity)state[0],(String)state[1],(JoinPoint)state[2]);
    }
}
