/*
 * Defers a call to Sensor.SensorLookupAltHelper.lookupSensorAlt. The state must hold the helper, a
 * Context, a service name and the join point in that order, or the casts fail.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorLookupAltClosure  extends AroundClosure {

    public SensorLookupAltClosure(java.lang.Object[] args){
        super(args);
    }

    @Override
    public Object run(java.lang.Object[] args){
        Object[] state = this.state;
        Sensor.SensorLookupAltHelper helper = (Sensor.SensorLookupAltHelper) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        // The args parameter is unused, and the helper's result is passed straight back.
        return Sensor.SensorLookupAltHelper.lookupSensorAlt(helper, context, serviceName, joinPoint);
    }
}
