package com.velnenex.ui.activity.my.binding;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The changed phone was bound: the dialog's button leaves the page with the result.
 */
class BindSuccessDialogListener implements DymAlertDialog.onDialogClickListener {
    final BindingPhoneActivity activity;

    BindSuccessDialogListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancle() {
    }

    @Override
    public void onOk() {
        activity.resultOk = true;
        activity.exitPage();
    }
}
