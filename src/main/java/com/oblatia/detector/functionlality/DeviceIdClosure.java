/*
 * Wraps a deferred call to EmulatorDetector.callGetDeviceId. The state array carries the detector,
 * the telephony manager and the join point, in that order.
 */
package com.oblatia.detector.functionlality;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceIdClosure extends AroundClosure{
    public DeviceIdClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EmulatorDetector detector = (EmulatorDetector) state[0];
        TelephonyManager telephonyManager = (TelephonyManager) state[1];
        org.aspectj.lang.JoinPoint joinPoint = (org.aspectj.lang.JoinPoint) state[2];
        // The args passed to run are ignored, and only the captured state feeds the call.
        return EmulatorDetector.callGetDeviceId(detector, telephonyManager, joinPoint);
    }
}
