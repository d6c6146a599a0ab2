/*
 * Handles the result of an SMS-code resend that was started after a captcha. On success it casts
 * the result to int and opens RegisterPhoneCodeActivity. It passes the phone and country code from
 * the captcha callback's original task, that length, and mode 2. On failure it toasts the message.
 */
package com.velnenex.ui.activity.user.task;

import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.register.RegisterPhoneCodeActivity;

class RegisterCodeCallback extends  CodeCallback {
    final CaptchaVerifyCallback captcha;

    RegisterCodeCallback(CaptchaVerifyCallback captchaVerifyCallback) {
        this.captcha = captchaVerifyCallback;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be an Integer. SendSmsCodeTask passes the int from optInt, which is boxed.
        int length = (int) result;
        SendSmsCodeTask task = captcha.task;
        RegisterPhoneCodeActivity.enterActivity(task.activity, this.captcha.task.phone, length, this.captcha.task.countryCode, 2);
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        ToastHelper.showToast(this.captcha.task.context, msg);
    }
}
