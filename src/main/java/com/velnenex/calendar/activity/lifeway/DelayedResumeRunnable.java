package com.velnenex.calendar.activity.lifeway;

import android.hardware.SensorManager;

/**
 * Run a moment after the life-way screen shows: starts listening to the accelerometer (turning the
 * phone opens the landscape chart).
 */
class DelayedResumeRunnable implements Runnable {
    final LifeWayAnalysisActivity activity;

    DelayedResumeRunnable(LifeWayAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.sensorManager == null || activity.sensor == null
                || activity.sensorListener == null) {
            return;
        }
        activity.isActive = true;
        activity.sensorManager.registerListener(activity.sensorListener, activity.sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
