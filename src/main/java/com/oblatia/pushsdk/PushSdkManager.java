package com.oblatia.pushsdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.pushsdk.receiver.QuavolixPushReceiver;

/**
 * 推送消息的进程内广播：渠道收到的消息以 "action_socket_data" 发给 QuavolixPushReceiver。
 */
public class PushSdkManager {
    public static final String ACTION_SOCKET_DATA = "action_socket_data";

    private QuavolixPushReceiver localReceiver;

    private PushSdkManager() {
    }

    private static class InstanceHolder {
        static PushSdkManager INSTANCE = new PushSdkManager();
    }

    public static PushSdkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Registers one QuavolixPushReceiver for local broadcasts; later calls do nothing.
     */
    public synchronized void registerLocalReceiver() {
        if (localReceiver != null) {
            return;
        }
        localReceiver = new QuavolixPushReceiver();
        LocalBroadcastManager.getInstance(AppContextProvider.getContext())
                .registerReceiver(localReceiver, new IntentFilter(ACTION_SOCKET_DATA));
    }

    public void sendLocalBroadcast(Intent intent) {
        registerLocalReceiver();
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }
}
