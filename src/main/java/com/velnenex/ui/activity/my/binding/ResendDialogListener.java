package com.velnenex.ui.activity.my.binding;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * Leaving while the code is on its way: "等待" stays on the page, "返回" leaves it.
 */
class ResendDialogListener implements DymAlertDialog.onDialogClickListener {
    final BindingPhoneActivity activity;
    final DymAlertDialog dialog;

    ResendDialogListener(BindingPhoneActivity activity, DymAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancle() {
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onOk() {
        dialog.dismiss();
    }
}
