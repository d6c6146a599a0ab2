package com.oblatia.pushsdk.callback;

import android.content.Intent;

import com.oblatia.pushsdk.model.PushMsgModel;

/**
 * 推送 SDK 交给 app 的回调：注册成功、消息广播、消息到达、别名设置成功。
 */
public interface IPushCallback {

    void onRegSuccess(String regId);

    void handleMessageData(int clientType, Intent intent);

    void onPushArrived(int pushClientType, PushMsgModel message);

    void onSetAliasSuccess(int pushClientType, String userId);
}
