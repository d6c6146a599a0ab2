package com.oblatia.pushsdk.dispatch;

import com.oblatia.pushsdk.jpush.PushCallback;
import com.oblatia.pushsdk.oppopush.OppoPushListener;

/**
 * 持有各渠道接收器要回调的客户端（极光、OPPO）。PushSDK.init 时设置。
 */
public class PushManager {
    private PushCallback jPushClient;
    private OppoPushListener oppoPushClient;

    private PushManager() {
    }

    private static class InstanceHolder {
        static PushManager INSTANCE = new PushManager();
    }

    public static PushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public PushCallback getJPushClient() {
        return jPushClient;
    }

    public void setJPushClient(PushCallback jPushClient) {
        this.jPushClient = jPushClient;
    }

    public OppoPushListener getOppoPushClient() {
        return oppoPushClient;
    }

    public void setOppoPushClient(OppoPushListener oppoPushClient) {
        this.oppoPushClient = oppoPushClient;
    }
}
