/*
 * Dialog listener whose OK and cancel callbacks both do nothing; UserSafeActivity attaches it to
 * its bind-phone prompt.
 */
package com.velnenex.ui.activity.my.myprofile;

import com.velnenex.period.base.view.DymAlertDialog;

class UserSafeEmptyDialogListener implements DymAlertDialog.onDialogClickListener {
    final UserSafeActivity activity;

    UserSafeEmptyDialogListener(UserSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onOk() {

    }
}
