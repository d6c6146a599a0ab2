package com.velnenex.ui.activity.my.myprofile;

import com.velnenex.period.base.view.DymAlertDialog;

/**
 * The unbind confirmation of the account safety page: OK unbinds the stored token of the type
 * (1 Weibo, 2 WeChat, 4 QQ); cancel only closes the dialog.
 */
class UnbindConfirmListener implements DymAlertDialog.onDialogClickListener {
    final UserSafeActivity activity;
    final int type;
    final DymAlertDialog dialog;

    UnbindConfirmListener(UserSafeActivity activity, int type, DymAlertDialog dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onOk() {
        dialog.dismiss();
        activity.unbindAccount(type, activity.bindManager.getToken(type));
    }

    @Override
    public void onCancle() {
        dialog.dismiss();
    }
}
