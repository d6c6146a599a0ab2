/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.baichuan.nb_trade.core;

import android.app.Application;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.HashMap;
import java.util.Map;

public class AlibcTradeSDK {

    private static final Map<String, String> CHANNELS = new HashMap<>();
    private static boolean initialized;

    /**
     * Marks the SDK ready and reports success at once.
     */
    public static void asyncInit(Application application, Map params, AlibcTradeInitCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setChannel(String typeName, String channelName) {
        CHANNELS.put(typeName, channelName);
    }

    public static String getChannel(String typeName) {
        return CHANNELS.get(typeName);
    }
}
