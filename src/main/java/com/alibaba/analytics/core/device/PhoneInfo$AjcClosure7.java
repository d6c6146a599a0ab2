/*
 * Holds a TelephonyManager and a JoinPoint in its state array and, when run, passes them to
 * PhoneInfo.getSimOperator_aroundBody6 and returns its result.
 */
package com.alibaba.analytics.core.device;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneInfo$AjcClosure7 extends AroundClosure {
    public PhoneInfo$AjcClosure7(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        TelephonyManager telephonyManager = (TelephonyManager)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        // The os argument is not read; state[0] must be a TelephonyManager and state[1] a
        // JoinPoint.
        return PhoneInfo.getSimOperator_aroundBody6(telephonyManager, joinPoint);
    }
}
