package com.velnenex.ui.activity.user.login;

/**
 * One second of the resend countdown: the button stays disabled and shows the seconds left;
 * at 0 it is enabled again.
 */
class CodeCountdownRunnable implements Runnable {
    final VerificationCodeActivity activity;

    CodeCountdownRunnable(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.lastTime > 0) {
            activity.isCounting = true;
            activity.setGetSimEnabled(false, activity.lastTime);
            activity.lastTime--;
            activity.getCodeButton.postDelayed(this, 1000);
        } else {
            activity.isCounting = false;
            activity.setGetSimEnabled(true, -1);
        }
    }
}
