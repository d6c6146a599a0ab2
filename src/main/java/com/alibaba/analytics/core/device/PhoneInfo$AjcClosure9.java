/*
 * Holds a TelephonyManager and a JoinPoint in its state array and, when run, passes them to
 * PhoneInfo.getSimOperatorName_aroundBody8 and returns its result.
 */
package com.alibaba.analytics.core.device;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneInfo$AjcClosure9 extends AroundClosure {
    public PhoneInfo$AjcClosure9(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        TelephonyManager telephonyManager = (TelephonyManager)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        // The values come from this.state in the order manager, join point.
        return PhoneInfo.getSimOperatorName_aroundBody8(telephonyManager, joinPoint);
    }
}
