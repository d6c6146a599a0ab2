package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

/**
 * The sensor checks' service lookups; the privacy aspect reaches these original calls only
 * through the sensor closures when it lets a lookup proceed.
 */
public class Sensor {

    static final Object callSensorService(Sensor sensor, Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    public static class SensorLookupHelper {
        static final Object lookupSensor(SensorLookupHelper helper, Context context, String serviceName, JoinPoint joinPoint) {
            return context.getSystemService(serviceName);
        }
    }

    public static class SensorLookupAltHelper {
        static final Object lookupSensorAlt(SensorLookupAltHelper helper, Context context, String serviceName, JoinPoint joinPoint) {
            return context.getSystemService(serviceName);
        }
    }
}
