package com.velnenex.ui.activity.user.login.event;

import com.velnenex.period.base.toast.ToastHelper;

/**
 * Posted when a login request ends; message is the server's or the network's error text.
 */
public class LoginResultEvent {
    public final boolean isSuccess;
    public final String message;
    public int userId;

    public LoginResultEvent(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public void handleError() {
        ToastHelper.showToast(message == null || message.length() == 0 ? "登录失败，请稍后重试" : message);
    }
}
