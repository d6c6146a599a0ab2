package com.velnenex.ui.activity.user.login;

import com.velnenex.period.base.view.VerificationCodeView;

/**
 * Keeps the typed code; the verify button is enabled once all six digits are in.
 */
class CodeChangedListener implements VerificationCodeView.OnVerificationCodeChangedListener {
    final VerificationCodeActivity activity;

    CodeChangedListener(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
        activity.inputCode = s == null ? "" : s.toString();
        activity.verifyButton.setEnabled(activity.inputCode.length() == VerificationCodeView.CODE_LENGTH);
    }

    @Override
    public void onInputCompleted(CharSequence s) {
        activity.inputCode = s == null ? "" : s.toString();
        activity.verifyButton.setEnabled(true);
    }
}
