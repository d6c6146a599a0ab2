/*
 * Runnable that calls the analysis sensor activity's registerSensorListener when executed.
 */
package com.velnenex.calendar.activity;

/**
 * 注册sensor的Runnable
 */
class SensorRegisterTask implements Runnable {
    final AnalysisBaseSensorActivity activity;

    SensorRegisterTask(AnalysisBaseSensorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerSensorListener();
    }
}
