/*
 * Accepts only broadcasts whose action is "action_socket_data", forwards them to registered push
 * callbacks and caches them for callbacks that are not yet registered. The push type comes from
 * the "push_type_key" extra and is -2 when that extra is absent. Nothing propagates out of
 * onReceive: exceptions are printed, and a null context or intent only produces log lines.
 */
package com.oblatia.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblatia.pushsdk.callback.PendingCallbackCache;
import com.oblatia.pushsdk.callback.PushCallbackDispatcher;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 用于缓存，发送的推送信息广播
 */
public class QuavolixPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MYPUSH-QuavolixPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null context or intent nothing is dispatched or cached; whichever of the two is
        // non-null is only logged.
        if (null == context || null == intent) {
            if (null != context) {
                LogUtils.logInfoFormatted(TAG, "context :" + context.toString());
            }
            if (null != intent) {
                LogUtils.logInfoFormatted(TAG, "intent :" + intent.toString());
                String action = intent.getAction();
                int type = intent.getIntExtra("push_type_key", -2);
                if (!StringUtils.isEqual(action, "action_socket_data")) {
                    LogUtils.logInfoFormatted(TAG, "消息不处理，action不比配：" + action);
                }
                LogUtils.logInfoFormatted(TAG, "action:" + action + " type = " + type);
            }
            return;
        }
        try {
            String action = intent.getAction();
            int type = intent.getIntExtra("push_type_key", -2);
            if (!StringUtils.isEqual(action, "action_socket_data")) {
                LogUtils.logInfoFormatted(TAG, "消息不处理，action不比配：" + action);
                return;
            }
            LogUtils.logInfoFormatted(TAG, "action:" + action + " type = " + type);
            // Dispatch happens when either a single callback or at least one list callback exists.
            if (PushCallbackDispatcher.getInstance().getSingleCallback() != null || (PushCallbackDispatcher.getInstance().getCallbacks() != null && PushCallbackDispatcher.getInstance().getCallbacks().size() > 0)) {
                PushCallbackDispatcher.getInstance().notifyMessageData(type, intent);
            }
            // Both caches are filled independently of the dispatch above, so one intent can be
            // delivered and cached at once: with a single callback set and an empty callback list,
            // it is notified and also stored by cachePending.
            if (PushCallbackDispatcher.getInstance().getSingleCallback() == null) {
                PendingCallbackCache.getInstance().cacheOld(type, intent);
            }
            if (PushCallbackDispatcher.getInstance().getCallbacks() == null || PushCallbackDispatcher.getInstance().getCallbacks().isEmpty()) {
                PendingCallbackCache.getInstance().cachePending(type, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
