package com.velnenex.ui.activity.user.login;

import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.task.CodeCallback;

/**
 * A new code was asked for: on success the resend countdown starts again from the seconds the
 * server gives (60 when it gives none); a failure shows why.
 */
class VerifyCodeWithTypeCallback extends CodeCallback {
    final VerificationCodeActivity activity;

    VerifyCodeWithTypeCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        int seconds = result instanceof Integer && (Integer) result > 0 ? (Integer) result : 60;
        activity.getCodeButton.removeCallbacks(activity.codeCountdownTask);
        activity.lastTime = seconds;
        activity.isCounting = false;
        activity.codeCountdownTask.run();
    }

    @Override
    public void onFailure(String msg) {
        ToastHelper.show(activity, msg == null || msg.length() == 0 ? "验证码发送失败，请稍后重试" : msg);
    }
}
