/*
 * Defers a call to SensorEventHandlerAlt.handleSensorEvent, taking the handler, the SensorEvent
 * and the join point from state slots 0, 1 and 2.
 */
package com.oblatia.detector.functionlality;

import android.hardware.SensorEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorEventAltClosure extends AroundClosure {

    public SensorEventAltClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        SensorEventHandlerAlt handler = (SensorEventHandlerAlt) state[0];
        SensorEvent event = (SensorEvent) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SensorEventHandlerAlt.handleSensorEvent(handler, event, joinPoint);
        // The wrapped call returns nothing, so run always yields null.
        return null;
    }
}
