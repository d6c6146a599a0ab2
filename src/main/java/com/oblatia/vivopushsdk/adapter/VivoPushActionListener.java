/*
 * Receives the result of turning on vivo push and passes it to the init task's callback. State 0
 * with a non-empty registration id reports success with the vivo client type. An empty id, or any
 * other state, reports failure instead. When the task has no callback, each outcome is only
 * logged.
 */
package com.oblatia.vivopushsdk.adapter;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.vivopushsdk.helper.VivoPushHelper;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * 描述：开启推送通道回调
 */
class VivoPushActionListener implements IPushActionListener {
    /**
     * Owning init task: its adapter supplies the context for PushClient, and its callback receives
     * the result.
     */
    final VivoPushInitTask task;

    VivoPushActionListener(VivoPushInitTask task) {
        this.task = task;
    }

    @Override
    public void onStateChanged(int state) {
        // 0 代表成功
        if (state == 0) {
            String regId = PushClient.getInstance(task.adapter.context).getRegId();
            LogUtils.logInfoFormatted("PushSDK", "Vivo开启通道成功,regId为：" + regId);
            // A success state with a null or empty regId is still reported as a failure.
            if (regId != null && regId.length() > 0) {
                if (task.callback != null) {
                    task.callback.onRegisterSuccess(regId, VivoPushHelper.getInstance().getClientType());
                }
            } else {
                if (task.callback != null) {
                    task.callback.onRegisterFailed("regID 是空", VivoPushHelper.getInstance().getClientType());
                }
            }
        } else {
            // State 101 changes only the log text; the callback gets "state:101" like any other
            // failed state.
            if (state == 101) {
                LogUtils.logInfoFormatted("PushSDK", "Vivo开启通道失败：101代表此系统不支持 vivo push");
            } else {
                LogUtils.logInfoFormatted("PushSDK", "Vivo开启通道失败：" + state);
            }

            if (task.callback != null) {
                task.callback.onRegisterFailed("state:" + state, VivoPushHelper.getInstance().getClientType());
            }
        }
    }
}
