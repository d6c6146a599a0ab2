package com.velnenex.ui.activity.user.login.event;

import com.velnenex.period.base.toast.ToastHelper;

/**
 * Posted when a request for an SMS code ends; countDownSeconds is how long to wait before asking
 * again.
 */
public class PhoneCodeEvent {
    public final boolean isSuccess;
    public final int countDownSeconds;
    public final String message;

    public PhoneCodeEvent(boolean isSuccess, int countDownSeconds, String message) {
        this.isSuccess = isSuccess;
        this.countDownSeconds = countDownSeconds;
        this.message = message;
    }

    public void handleError() {
        ToastHelper.showToast(message == null || message.length() == 0 ? "验证码发送失败，请稍后重试" : message);
    }
}
