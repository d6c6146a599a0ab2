/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.randy.alibcextend.auth;

import android.app.Activity;

public class TopAuth {
    /**
     * Taobao authorization is not available: the callback hears an error.
     */
    public static void showAuthDialog(Activity activity, int iconRes, String appName, String appKey, AuthCallback callback) {
        if (callback != null) {
            callback.onError("-1", "Taobao authorization is not available");
        }
    }
}
