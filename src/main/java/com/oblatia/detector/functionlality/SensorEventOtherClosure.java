/*
 * Defers a call to SensorEventHandlerOther.handleSensorEvent, reading the handler, the SensorEvent
 * and the join point from state slots 0, 1 and 2.
 */
package com.oblatia.detector.functionlality;

import android.hardware.SensorEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorEventOtherClosure extends AroundClosure {

    public SensorEventOtherClosure(java.lang.Object[] state){
        super(state);
    }

    @Override
    public Object run(java.lang.Object[] args){
        Object[] state = this.state;
        SensorEventHandlerOther handler = (SensorEventHandlerOther) state[0];
        SensorEvent event = (SensorEvent) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SensorEventHandlerOther.handleSensorEvent(handler, event, joinPoint);
        // The wrapped call returns nothing, so run returns null whatever args holds.
        return null;
    }
}
