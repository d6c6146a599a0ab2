/*
 * Resends the SMS code after the user answers an image captcha. OnCallBack casts the answer to
 * String and builds a fresh SendSmsCodeTask with the original task's send type, phone and country
 * code. It attaches a RegisterCodeCallback and runs the task with the answer as its only argument.
 */
package com.velnenex.ui.activity.user.task;

import com.oblatia.framework.ui.listener.OnCallBackListener;

class CaptchaVerifyCallback implements OnCallBackListener {
    final SendSmsCodeTask task;

    CaptchaVerifyCallback(SendSmsCodeTask sendSmsCodeTask) {
        this.task = sendSmsCodeTask;
    }

    @Override
    public void OnCallBack(Object o) {
        String captchaCode = (String) o;
        SendSmsCodeTask sendSmsCodeTask = new SendSmsCodeTask(this.task.activity);
        sendSmsCodeTask.setSendParams(this.task.sendType, this.task.phone, this.task.countryCode);
        sendSmsCodeTask.setCallback(new RegisterCodeCallback(this));
        sendSmsCodeTask.executeParallel(new String[]{captchaCode});
    }
}
