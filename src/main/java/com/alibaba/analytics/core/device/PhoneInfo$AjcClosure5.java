/*
 * Holds a TelephonyManager and a JoinPoint in its state array and, when run, passes them to
 * PhoneInfo.getSimState_aroundBody4.
 */
package com.alibaba.analytics.core.device;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PhoneInfo$AjcClosure5 extends AroundClosure {
    public PhoneInfo$AjcClosure5(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] os) {
        Object[] state = this.state;
        TelephonyManager telephonyManager = (TelephonyManager)state[0];
        JoinPoint joinPoint = (JoinPoint)state[1];
        // That method yields a primitive int, so Conversions.intObject boxes it into an Integer to
        // fit run's Object return type.
        return Conversions.intObject(PhoneInfo.getSimState_aroundBody4(telephonyManager, joinPoint));
    }
}
