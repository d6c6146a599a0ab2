package com.oblatia.sdk.core;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * PhoneTypeClosure - Aspect的around执行闭包实现类; state: the arguments AspectJ collected for the call.
 */
public class PhoneTypeClosure extends AroundClosure {

    public PhoneTypeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        return org.aspectj.runtime.internal.Conversions.intObject(DensityUtils.getPhoneTypeAdvice((TelephonyManager) state[0], (JoinPoint) state[1]));
    }
}
