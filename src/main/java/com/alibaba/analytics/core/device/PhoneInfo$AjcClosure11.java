/*
 * Holds a TelephonyManager and a JoinPoint in its state array and, when run, passes them to
 * PhoneInfo.getSimOperatorName_aroundBody10 and returns its result.
 */
package com.alibaba.analytics.core.device;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneInfo$AjcClosure11 extends AroundClosure {
    public PhoneInfo$AjcClosure11(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        TelephonyManager telephonyManager = (TelephonyManager)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        // The os argument is not read, and a ClassCastException is thrown if state[0] is not a
        // TelephonyManager.
        return PhoneInfo.getSimOperatorName_aroundBody10(telephonyManager, joinPoint);
    }
}
