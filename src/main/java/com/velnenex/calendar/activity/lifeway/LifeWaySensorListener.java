package com.velnenex.calendar.activity.lifeway;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Turning the phone on its side (with the system's auto-rotate on) opens the landscape sleep
 * chart, once per visit of the screen.
 */
class LifeWaySensorListener implements SensorEventListener {
    /** Sideways acceleration (m/s²) above which the phone counts as turned on its side. */
    private static final float SIDEWAYS = 7.0F;

    final LifeWayAnalysisActivity activity;

    LifeWaySensorListener(LifeWayAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (activity.isActive && activity.accelerometerRotation == 1 && Math.abs(event.values[0]) > SIDEWAYS) {
            activity.doIntent();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
