package com.velnenex.ui.activity.user;

import com.oblatia.app.common.sync.OnSyncTaskListener;

/**
 * The result of the record sync: the count of records synced is shown, then the page shows
 * success; a failure resets the progress and offers a retry.
 */
class NewSyncTaskListener implements OnSyncTaskListener {
    final SynchroNewActivity activity;

    NewSyncTaskListener(SynchroNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int count) {
        if (activity.netCountText != null) {
            activity.netCountText.setText(String.valueOf(count));
        }
        activity.isSyncing = false;
        activity.onSyncSuccess();
    }

    @Override
    public void onFail() {
        activity.onSyncFailed();
        if (!activity.isFinishing()) {
            activity.showFailureDialog();
        }
    }

    @Override
    public void onFinish() {
        activity.isSyncing = false;
    }
}
