/*
 * Runnable that starts sensor listening for an AnalysisLandscapeActivity: when the activity's
 * sensorManager exists, it raises the listening flag and registers the activity's listener for its
 * sensor; with no manager it does nothing.
 */
package com.velnenex.calendar.activity.weight;

class SensorRegisterTask implements Runnable {
    final AnalysisLandscapeActivity activity;

    SensorRegisterTask(AnalysisLandscapeActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if (activity.sensorManager != null) {
            // Set before registering, so the first event delivered already finds listening true
            // and can finish the activity.
            activity.listening = true;
            activity.sensorManager.registerListener(activity.sensorListener, activity.sensor, 1);
        }
    }
}
