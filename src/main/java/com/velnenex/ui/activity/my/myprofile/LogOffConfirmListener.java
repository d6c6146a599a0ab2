/*
 * Listener for the log-off confirmation dialog: OK calls the activity's startSubmit, and cancel
 * runs no code here.
 */
package com.velnenex.ui.activity.my.myprofile;

import com.velnenex.period.base.view.DymAlertDialog;

class LogOffConfirmListener implements DymAlertDialog.onDialogClickListener {
    final LogOffActivity activity;

    LogOffConfirmListener(LogOffActivity LogOffActivity) {
        this.activity = LogOffActivity;
    }

    @Override
    public void onOk() {
        activity.startSubmit();
    }

    @Override
    public void onCancle() {
    }
}
