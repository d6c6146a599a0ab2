package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Performs the real getSystemService call when the surrounding advice proceeds; the state is
 * detector, context, service name, join point, as built in readDeviceId.
 */
public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EmulatorDetector detector = (EmulatorDetector) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        return EmulatorDetector.callSystemService(detector, context, serviceName, joinPoint);
    }
}
