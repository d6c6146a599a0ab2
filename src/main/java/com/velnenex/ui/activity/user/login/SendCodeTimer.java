package com.velnenex.ui.activity.user.login;

import android.os.CountDownTimer;

/**
 * Counts down on the send-code button until another code may be asked for.
 */
class SendCodeTimer extends CountDownTimer {
    final MyLoginActivity activity;

    SendCodeTimer(MyLoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setText("重新获取");
        activity.sendCodeButton.setClickable(true);
    }
}
