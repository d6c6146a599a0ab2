package com.velnenex.ui.activity.user.login;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The phone is bound (or changed): the code page closes.
 */
class ResultDialogListener implements DymAlertDialog.onDialogClickListener {
    final VerificationCodeActivity activity;

    ResultDialogListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.finish();
    }

    @Override
    public void onCancle() {
        activity.finish();
    }
}
