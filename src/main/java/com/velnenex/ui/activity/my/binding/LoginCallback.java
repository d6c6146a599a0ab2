package com.velnenex.ui.activity.my.binding;

import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.login.VerificationCodeActivity;
import com.velnenex.ui.activity.user.task.CodeCallback;

/**
 * The bind code was sent: the code page opens for the number; a failure shows why.
 */
class LoginCallback extends CodeCallback {
    final BindPhoneActivity activity;

    LoginCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.isSending = false;
        VerificationCodeActivity.enterActivity(activity, activity.countryCode, activity.phoneInput.getText().toString(), activity.uiConfig);
    }

    @Override
    public void onFailure(String msg) {
        activity.isSending = false;
        ToastHelper.show(activity, msg == null || msg.length() == 0 ? "验证码发送失败，请稍后重试" : msg);
    }
}
