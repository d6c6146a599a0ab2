package com.velnenex.ui.activity.user;

import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.controller.SyncListenerRegistry;

/**
 * The sync-failed dialog: "重试" starts the sync again; cancel leaves the page without data.
 */
class RetryDialogListener implements DymAlertDialog.onDialogClickListener {
    final SynchroNewActivity activity;

    RetryDialogListener(SynchroNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.progressTick = 0;
        activity.startSync();
    }

    @Override
    public void onCancle() {
        SyncListenerRegistry.getInstance().notifyFinished(activity);
        activity.finish();
    }
}
