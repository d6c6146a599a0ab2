package com.oblatia.pushsdk;

/**
 * 推送客户端的入口（注销用）。
 */
public class PushClient {

    private PushClient() {
    }

    private static class InstanceHolder {
        static PushClient INSTANCE = new PushClient();
    }

    public static PushClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void unRegister() {
        PushSDK.getInstance().unRegister();
    }
}
