package com.oblatia.pushsdk.callback;

import com.oblatia.pushsdk.model.PushMsgModel;

/**
 * 渠道适配器向推送 SDK 报告注册、别名和消息到达的回调。
 */
public interface PushSdkCallback {

    void onAliasSet(String alias, int pushClientType);

    void onAliasFailed(String error, int pushClientType);

    void onRegFailed(String error, int pushClientType);

    void onRegistered(String regId, int pushClientType);

    void onMessageArrived(PushMsgModel pushMessage, int pushClientType);

    default void onRegisterSuccess(String regId, int pushClientType) {
        onRegistered(regId, pushClientType);
    }

    default void onRegisterFailed(String error, int pushClientType) {
        onRegFailed(error, pushClientType);
    }
}
