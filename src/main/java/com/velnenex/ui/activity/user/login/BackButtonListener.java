package com.velnenex.ui.activity.user.login;

import android.view.View;

/**
 * The title bar's back button asks before leaving, as the back key does.
 */
class BackButtonListener implements View.OnClickListener {
    final VerificationCodeActivity activity;

    BackButtonListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLeaveDialog();
    }
}
