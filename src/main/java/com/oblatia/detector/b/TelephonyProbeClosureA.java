/*
 * Closure whose run casts its state to a TelephonyManager and a JoinPoint, in that order, and
 * passes them to DeviceProbeAdvice.callSimSerialNumber, returning its result.
 */
package com.oblatia.detector.b;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TelephonyProbeClosureA extends AroundClosure {
    public TelephonyProbeClosureA(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        TelephonyManager telephonyManager = (TelephonyManager) state[0];
        JoinPoint fmt = (JoinPoint) state[1];
        return DeviceProbeAdvice.callSimSerialNumber(telephonyManager, fmt);
    }
}
