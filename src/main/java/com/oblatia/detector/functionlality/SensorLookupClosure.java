/*
 * Defers a call to Sensor.SensorLookupHelper.lookupSensor. The helper, Context, service name and
 * join point are read from state slots 0 through 3.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorLookupClosure extends AroundClosure {

    public SensorLookupClosure(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args){
        Object[] state = this.state;
        Sensor.SensorLookupHelper helper = (Sensor.SensorLookupHelper) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        // The args parameter is ignored; run returns the lookup result unchanged.
        return Sensor.SensorLookupHelper.lookupSensor(helper, context, serviceName, joinPoint);
    }
}
