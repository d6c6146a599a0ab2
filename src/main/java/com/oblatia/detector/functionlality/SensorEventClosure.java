/*
 * Defers a call to SensorEventHandler.handleSensorEvent, taking the handler, event and join point
 * from state slots 0, 1 and 2.
 */
package com.oblatia.detector.functionlality;

import android.hardware.SensorEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorEventClosure extends AroundClosure {

    public SensorEventClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SensorEventHandler handler = (SensorEventHandler) state[0];
        SensorEvent event = (SensorEvent) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SensorEventHandler.handleSensorEvent(handler, event, joinPoint);
        // The args parameter is ignored; run always returns null because the wrapped call returns
        // nothing.
        return null;
    }
}
