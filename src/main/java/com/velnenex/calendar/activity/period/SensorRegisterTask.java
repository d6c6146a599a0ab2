/*
 * Task that starts tilt detection for the activity by registering its rotation listener on the
 * accelerometer.
 */
package com.velnenex.calendar.activity.period;

import android.hardware.SensorManager;

/**
 * 开始接收 Sensor 事件
 *
 */
class SensorRegisterTask implements Runnable
{
    final MenstrualAnalysisOneActivity activity;

    SensorRegisterTask(MenstrualAnalysisOneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.sensorManager != null)
        {
            // firstLaunch is set before registering so that readings can trigger doIntent; with no
            // sensor manager nothing changes.
            activity.firstLaunch = true;
            activity.sensorManager.registerListener(activity.rotationListener, activity.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
