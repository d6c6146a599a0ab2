package com.velnenex.ui.activity.user.login;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * Leaving the code page: "返回" closes the page, "等待" keeps waiting for the SMS.
 */
class LeaveDialogListener implements DymAlertDialog.onDialogClickListener {
    final VerificationCodeActivity activity;
    final DymAlertDialog dialog;

    LeaveDialogListener(VerificationCodeActivity activity, DymAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancle() {
        dialog.dismiss();
    }
}
