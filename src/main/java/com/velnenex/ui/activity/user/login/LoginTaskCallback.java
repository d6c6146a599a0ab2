package com.velnenex.ui.activity.user.login;

import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.task.CodeCallback;

/**
 * Result of the password login: the page closes when it went through, else the reason is shown.
 */
class LoginTaskCallback extends CodeCallback {
    final PhoneLoginActivity activity;

    LoginTaskCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.finish();
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.show(activity, msg == null || msg.length() == 0 ? "登录失败，请稍后重试" : msg);
    }
}
