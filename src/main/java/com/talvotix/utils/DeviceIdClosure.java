/*
 * AspectJ around-advice closure: run unpacks a Session, a TelephonyManager and a JoinPoint from
 * the state array, in that order, and passes them to Session.getDeviceId_aroundBody2, ignoring
 * renewState.
 */
package com.talvotix.utils;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceIdClosure extends AroundClosure {
    public DeviceIdClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] renewState) {
        Object[] state = this.state;
        Session session = (Session) state[0];
        TelephonyManager telephonyManager = (TelephonyManager) state[1];
        JoinPoint outerJoinPoint = (JoinPoint) state[2];
        return Session.getDeviceId_aroundBody2(session, telephonyManager, outerJoinPoint);
    }
}
