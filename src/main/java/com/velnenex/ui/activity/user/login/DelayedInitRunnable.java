package com.velnenex.ui.activity.user.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shortly after the password login opens, the phone field takes the focus and the keyboard opens.
 */
class DelayedInitRunnable implements Runnable {
    final PhoneLoginActivity activity;

    DelayedInitRunnable(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.phoneEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.phoneEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
