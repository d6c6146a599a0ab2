/*
 * Closure passed to the aspect's around advice for onSensorChanged. Running it unpacks the
 * listener, event and join point from state slots 0 to 2, in the order LandscapeSensorListener
 * packs them, and calls handleSensorEvent; its args are ignored and it always returns null.
 */
package com.velnenex.calendar.activity.weight;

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
        LandscapeSensorListener.handleSensorEvent((LandscapeSensorListener) state[0], (SensorEvent) state[1], (JoinPoint) state[2]);
        return null;
    }
}
