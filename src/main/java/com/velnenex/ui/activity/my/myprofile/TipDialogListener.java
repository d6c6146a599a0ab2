package com.velnenex.ui.activity.my.myprofile;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The one-button notice of the account safety page: either button closes it.
 */
class TipDialogListener implements DymAlertDialog.onDialogClickListener {
    final UserSafeActivity activity;
    final DymAlertDialog dialog;

    TipDialogListener(UserSafeActivity activity, DymAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        dialog.dismiss();
    }

    @Override
    public void onCancle() {
        dialog.dismiss();
    }
}
