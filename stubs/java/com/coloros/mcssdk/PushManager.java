/*
 * Stand-in for the OPPO push SDK's PushManager (com.coloros.mcssdk), which no registry serves.
 * isSupportPush(Context) reports the device as not supporting OPPO push, as on any device without
 * the OPPO push service, so the app never registers with it.
 */
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.List;

public class PushManager {
    private static PushManager instance;
    private PushCallback callback;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** Without the OPPO service the registration fails with code -1. */
    public void register(Context context, String appKey, String appSecret, PushCallback pushCallback) {
        this.callback = pushCallback;
        if (pushCallback != null) {
            pushCallback.onRegister(-1, "OPPO push service not available");
        }
    }

    public void setAliases(List<String> aliases) {
        if (callback != null) {
            callback.onSetAliases(-1, null);
        }
    }

    public String getSDKVersion() {
        return "0";
    }

    public String getPushVersionName() {
        return "0";
    }
}
