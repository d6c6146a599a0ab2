package com.velnenex.ui.activity.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the progress bar while the sync runs: every delayTime ms it goes progressStep further,
 * up to 90, and slows down as it gets there; onSyncSuccess fills it. A failure stops it.
 */
class NewSyncProgressHandler extends Handler {
    private static final int PROGRESS_WAIT_LIMIT = 90;
    final SynchroNewActivity activity;

    NewSyncProgressHandler(SynchroNewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing() || activity.isFailed || !activity.isSyncing) {
            return;
        }
        if (activity.progressTick < PROGRESS_WAIT_LIMIT) {
            activity.progressTick = Math.min(PROGRESS_WAIT_LIMIT, activity.progressTick + activity.progressStep);
            activity.progressBar.setProgress(activity.progressTick);
            activity.progressNumText.setText(activity.progressTick + "%");
            if (activity.progressTick > PROGRESS_WAIT_LIMIT / 2) {
                activity.delayTime = 200;
            }
        }
        sendEmptyMessageDelayed(0, activity.delayTime);
    }
}
