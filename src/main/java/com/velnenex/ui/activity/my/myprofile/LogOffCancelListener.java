/*
 * When its dialog is cancelled, interrupts the activity's log-off task if one exists and resets
 * the activity's isLoggingOff flag to false.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.content.DialogInterface;

class LogOffCancelListener implements DialogInterface.OnCancelListener {
    final LogOffActivity activity;

    LogOffCancelListener(LogOffActivity LogOffActivity) {
        this.activity = LogOffActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.logOffTask != null) {
            activity.logOffTask.cancel(true);
        }
        // Reset even when no task was ever started.
        activity.isLoggingOff = false;
    }
}
