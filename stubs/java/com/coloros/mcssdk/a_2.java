/*
 * Stand-in for the OPPO push SDK (com.coloros.mcssdk, called here under its obfuscated names),
 * which no registry serves. a(Context) reports the device as not supporting OPPO push, as on any
 * device without the OPPO push service, so the app never registers with it.
 */
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.List;

public class a_2 {
    private static a_2 instance;
    private PushCallback callback;

    private a_2() {
    }

    /** getInstance */
    public static synchronized a_2 c() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** isSupportPush */
    public static boolean a(Context context) {
        return false;
    }

    /** register: without the OPPO service the registration fails with code -1. */
    public void a(Context context, String appKey, String appSecret, PushCallback pushCallback) {
        this.callback = pushCallback;
        if (pushCallback != null) {
            pushCallback.onRegister(-1, "OPPO push service not available");
        }
    }

    /** setAliases */
    public void a(List<String> aliases) {
        if (callback != null) {
            callback.onSetAliases(-1, (List<com.coloros.mcssdk.mode.SubscribeResult>) null);
        }
    }

    /** getSDKVersion */
    public String q() {
        return "0";
    }

    /** getPushVersionName */
    public String s() {
        return "0";
    }
}
