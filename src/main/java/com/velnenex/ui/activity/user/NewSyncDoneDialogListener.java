package com.velnenex.ui.activity.user;

import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.controller.SyncListenerRegistry;

/**
 * "开始使用" on the sync-done dialog: the waiting listeners are told and the page closes.
 */
class NewSyncDoneDialogListener implements DymAlertDialog.onDialogClickListener {
    final SynchroNewActivity activity;

    NewSyncDoneDialogListener(SynchroNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        SyncListenerRegistry.getInstance().notifyFinished(activity);
        activity.finish();
    }

    @Override
    public void onCancle() {
        onOk();
    }
}
