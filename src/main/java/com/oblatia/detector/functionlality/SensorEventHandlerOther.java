package com.oblatia.detector.functionlality;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import org.aspectj.lang.JoinPoint;

/**
 * Keeps the readings of a sensor the detector listens to: how many events came and the last
 * values, so a sensor that never changes (as on an emulator) can be told apart.
 */
public class SensorEventHandlerOther implements SensorEventListener {
    public volatile int eventCount;
    public volatile float[] lastValues;
    public volatile boolean changed;

    @Override
    public void onSensorChanged(SensorEvent event) {
        handleSensorEvent(this, event, null);
    }

    @Override
    public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
    }

    /**
     * The original onSensorChanged body, reached through the sensor event closure.
     */
    static final void handleSensorEvent(SensorEventHandlerOther handler, SensorEvent event, JoinPoint joinPoint) {
        if (handler == null || event == null || event.values == null) {
            return;
        }
        float[] values = event.values.clone();
        if (handler.lastValues != null && !java.util.Arrays.equals(handler.lastValues, values)) {
            handler.changed = true;
        }
        handler.lastValues = values;
        handler.eventCount++;
    }
}
