package com.oblatia.oppopushsdk.manager;

import com.oblatia.pushsdk.PushChannel;

/**
 * OPPO 推送渠道的信息。
 */
public class OppoPushSdk {

    private OppoPushSdk() {
    }

    private static class InstanceHolder {
        static OppoPushSdk INSTANCE = new OppoPushSdk();
    }

    public static OppoPushSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getPushType() {
        return PushChannel.OPPO;
    }
}
