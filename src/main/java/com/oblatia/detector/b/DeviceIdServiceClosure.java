/*
 * Wraps the Context.getSystemService lookup for the device-id check: run unpacks the context,
 * service name and JoinPoint, in the order isEmulatorDeviceId stores them, and calls
 * EmulatorChecks.findDeviceIdService.
 */
package com.oblatia.detector.b;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceIdServiceClosure extends AroundClosure {
    public DeviceIdServiceClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        Context context = (Context) state[0];
        String quux = (String) state[1];
        JoinPoint fmt = (JoinPoint) state[2];
        return EmulatorChecks.findDeviceIdService(context, quux, fmt);
    }
}
