package com.velnenex.ui.activity.my.myprofile;

import android.content.DialogInterface;

/**
 * Cancelling the "提交中" dialog cancels the log-off request still running.
 */
class LogOffLoadingListener implements DialogInterface.OnCancelListener {
    final LogOffActivity activity;

    LogOffLoadingListener(LogOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.logOffTask != null) {
            activity.logOffTask.cancel(true);
        }
    }
}
