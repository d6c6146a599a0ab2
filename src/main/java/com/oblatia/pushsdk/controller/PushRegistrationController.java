/*
 * Handles push SDK results: it logs each event, and for registration, alias success and arrived
 * messages it updates state and notifies PushCallbackDispatcher. It offers two PushSdkCallback
 * front ends over the same methods. reportingCallback (StatefulPushCallback) also triggers
 * PushRegIdManager follow-ups, while plainCallback (DirectPushCallback) only forwards.
 * Registration ids go into the PushClientTypeStore passed to the constructor.
 */
package com.oblatia.pushsdk.controller;

import com.oblatia.pushsdk.PushRegIdManager;
import com.oblatia.pushsdk.callback.PushCallbackDispatcher;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.pushsdk.settings.PushClientTypeStore;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 推送注册和管理
 *
 */
public class PushRegistrationController {

    /**
     * Wraps every event in try/catch and may call updatePushClient after a registration or a
     * failure.
     */
    public PushSdkCallback reportingCallback;
    public PushSdkCallback plainCallback;
    /**
     * Package-private so StatefulPushCallback can read the base type and reset the current type.
     */
    PushClientTypeStore clientTypeStore;

    public PushRegistrationController(PushClientTypeStore store) {
        this.reportingCallback = new StatefulPushCallback(this);
        this.plainCallback = new DirectPushCallback(this);
        this.clientTypeStore = store;
    }

    final void onRegistered(String regId, int pushClientType) {
        LogUtils.logInfoFormatted("PushSDK", "渠道<" + pushClientType + ">注册成功" + " regId：" + regId);
        this.clientTypeStore.saveRegId(pushClientType, regId);
        // Sends the JSON of every id saved in the store so far, not only the id just received.
        PushCallbackDispatcher.getInstance().notifyRegSuccess(this.clientTypeStore.toJson());
    }

    /**
     * The first parameter is logged as the error text and is appended only when it is non-empty.
     */
    final void onAliasFailed(String alias, int pushClientType) {
        LogUtils.logInfoFormatted("PushSDK", "渠道<" + pushClientType + ">设置别名失败" + (StringUtils.isNotEmpty(alias) ? " 错误信息：" + alias : ""));
    }

    final void onAliasSet(String alias, int pushClientType) {
        LogUtils.logInfoFormatted("PushSDK", "渠道<" + pushClientType + ">设置别名成功：" + alias);
        PushCallbackDispatcher.getInstance().notifySetAliasSuccess(pushClientType, alias);
        // PushRegIdManager is told only after the app callbacks have been notified.
        PushRegIdManager.getInstance().onAliasSetSuccess();
    }

    void onRegFailed(String regId, int pushClientType) {
        LogUtils.logInfoFormatted("PushSDK", "渠道<" + pushClientType + ">regID注册失败" + (StringUtils.isNotEmpty(regId) ? " 错误信息：" + regId : ""));
    }

    void onMessageArrived(PushMsgModel pushMessage, int pushClientType) {
        try {
            // A null pushMessage makes getJsonString throw; the catch swallows it, and no callback
            // is notified.
            LogUtils.logInfoFormatted("PushSDK", "渠道<" + pushClientType + ">的消息到达： " + pushMessage.getJsonString());
            PushCallbackDispatcher.getInstance().notifyPushArrived(pushClientType, pushMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
