package com.velnenex.ui.activity.user;

/**
 * Shows the dialog that tells the sync is done.
 */
class NewSyncDoneRunnable implements Runnable {
    final SynchroNewActivity activity;

    NewSyncDoneRunnable(SynchroNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        SynchroNewActivity.showDialogOn(activity, "数据已恢复完成");
    }
}
