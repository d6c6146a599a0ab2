/*
 * Packages a deferred call to Sensor.callSensorService. Its four inputs come from fixed state
 * slots: the Sensor, a Context, a service name, and the join point.
 */
package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SensorClosure extends AroundClosure{

    public SensorClosure(Object[] args){
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Sensor sensor = (Sensor) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        // The args parameter is unused, and run returns whatever the wrapped call returns.
        return Sensor.callSensorService(sensor, context, serviceName, joinPoint);
    }
}
