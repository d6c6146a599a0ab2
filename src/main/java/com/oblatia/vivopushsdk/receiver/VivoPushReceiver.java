/*
 * Deprecated vivo broadcast receiver that turns notification clicks into push message models for
 * the shared broadcaster, in the same way as the click activity. A click's vivo_data parameter is
 * Base64-decoded, wrapped together with the message id and a click flag, and broadcast with the
 * vivo client type. Registration id results are only logged.
 */
package com.oblatia.vivopushsdk.receiver;

import android.content.Context;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.pushsdk.controller.PushBroadcaster;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.vivopushsdk.helper.VivoPushHelper;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/***
 * vivo 推送广播接收器
 */

@Deprecated
public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    private static final String TAG = "MYPUSH-VivoPushReceiver";

    /**
     * 通知点击上报
     */
    private void handleClickMessage(String msg_id,String clickData) {
        // A decode or model failure is printed, and then no message is dispatched.
        try {
            byte[] bs = Base64Str.decode(clickData);
            String data = new String(bs);
            BaseBizMsgModel msgModel = new PushMsgModel(data, clickData);
            msgModel.msg_id = msg_id;
            msgModel.setClick(true);
            dispatchMessage(msgModel);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 通知被点击时会调用此方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage uPSNotificationMessage) {
        // The skip content appears only in the log line.
        String content = uPSNotificationMessage.getSkipContent();
        //获取点击数据
        String contentClick = uPSNotificationMessage.getParams().get("vivo_data");
        // The log text is built before the null check, so a missing value shows as "null" in the
        // log.
        String toast = "onNotificationMessageClicked通知栏点击： msgId " + uPSNotificationMessage.getMsgId() +
                " ;content=" + content +
                " ;contentClick=" + contentClick;
        if(contentClick==null){
            contentClick="";
        }
        LogUtils.logInfoFormatted(TAG, toast);
        // The message id is turned into text by concatenation before it is set on the model.
        handleClickMessage(uPSNotificationMessage.getMsgId()+"",contentClick);
    }

    /**
     * regId 获取结果
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.logInfoFormatted(TAG, "onReceiveRegId regId = " + regId);

    }

    private void dispatchMessage(BaseBizMsgModel clientMsg) {
        PushBroadcaster.getInstance().broadcastMessage(clientMsg, VivoPushHelper.getInstance().getClientType());
    }
}
