/*
 * Listener for the expired-Weibo dialog built in UserSafeActivity.showExpiredDialog: OK starts
 * Sina authorization again through the activity, and cancel dismisses the dialog that the listener
 * holds.
 */
package com.velnenex.ui.activity.my.myprofile;

import com.oblatia.framework.share.ShareType;
import com.velnenex.period.base.view.DymAlertDialog;

class WeiboAuthDialogListener implements DymAlertDialog.onDialogClickListener {
    final UserSafeActivity activity;
    final DymAlertDialog dialog;

    WeiboAuthDialogListener(UserSafeActivity activity, DymAlertDialog expiredDialog) {
        this.activity = activity;
        this.dialog = expiredDialog;
    }

    @Override
    public void onOk() {
        activity.authorize(ShareType.SINA);
    }

    @Override
    public void onCancle() {
        dialog.dismiss();
    }
}
