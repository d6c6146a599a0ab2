/*
 * ThreadUtil task that initializes the vivo PushClient and asks it to turn on push. It passes a
 * VivoPushActionListener that reports the outcome to the stored callback. A thrown exception is
 * only printed and is not reported to the callback, and onFinish does nothing.
 */
package com.oblatia.vivopushsdk.adapter;

import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.vivo.push.PushClient;

/**
 * 描述：vivo推送ITasker
 */

class VivoPushInitTask implements ThreadUtil.ITasker {

     final VivoPushAdapter adapter;
    final PushSdkCallback callback;

    VivoPushInitTask(VivoPushAdapter adapter, PushSdkCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public Object onExcute() {
        try {
            PushClient pushClient = PushClient.getInstance(adapter.context);
            // initialize is called before turnOnPush on the same client instance.
            pushClient.initialize();
            LogUtils.logInfoFormatted("PushSDK", "Vivo init 初始化");
            pushClient.turnOnPush(new VivoPushActionListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFinish(Object data) {

    }
}
