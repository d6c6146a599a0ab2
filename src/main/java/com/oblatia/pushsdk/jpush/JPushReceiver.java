/*
 * Receives JPush broadcasts and routes them by action. A new registration id goes to the JPush
 * client callback, and a custom in-app message is both broadcast to the app as a PushMsgModel and
 * reported as arrived. A notification arrival pulls the encoded payload out of the extras JSON and
 * reports it as arrived. A notification tap is broadcast as a click-marked model and reported as
 * opened to JPush. Each step catches and prints its own exceptions, so none escapes onReceive.
 */
package com.oblatia.pushsdk.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.pushsdk.PushChannelType;
import com.oblatia.pushsdk.PushSdkManager;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.Logger;

import org.json.JSONObject;

/********************************
 * 用来接收极光推送和应用内消息
 *********************************/

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    /**
     * Set at the start of every onReceive; sendToSocket and the statistics calls read it, so the
     * helpers only work after that assignment.
     */
    private Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            Bundle bundle = intent.getExtras();
            // A broadcast without extras or context is only logged.
            if (bundle != null && context != null) {
                String messageID = bundle.getString(JPushInterface.EXTRA_MSG_ID);
                Logger.debug(TAG, "极光Action : " + intent.getAction() + " , msgID : " + messageID);
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                    String registrationID = JPushInterface.getRegistrationID(context);
                    PushCallback pushCallback = PushManager.getInstance().getJPushClient();
                    if (pushCallback != null) {
                        pushCallback.onRegistered(registrationID);
                    }
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                    // 应用内消息
                    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    // The same raw message feeds both handlers, and each decodes it separately, so
                    // a failure in one leaves the other unaffected.
                    handleMessageReceived(message, messageID);
                    handlePushArrived(message, messageID);
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    // 通知栏抵达 并统计推送抵达信息
                    try {
                        String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
                        Logger.info(TAG, "收到通知栏到达 message：" + message);
                        // Only the still-encoded "payload" field is passed on, and
                        // handlePushArrived decodes it; if the extras are not JSON with that
                        // field, the whole extras string is used instead.
                        String playload = extractPayload(message);
                        StatisticsAgent.onEvent(context, "");
                        handlePushArrived(playload, messageID);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    // 通知栏点击
                    bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                    String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    Logger.info(TAG, "收到通知栏点击 title=$title message=$message");
                    // The extras JSON is passed whole, since handleNotificationClick pulls out
                    // both the raw and the decoded payload itself.
                    handleNotificationClick(message, messageID);
                    // Reports the open with the message id from the extras, separately from the
                    // broadcast above.
                    JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
                }
            } else {
                Logger.info(TAG, "JPushReceiver onReceive context is null or bundle is null ");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 推送抵达回调
     *
     * @param playload 报文
     * @param msgId    消息id
     */
    private void handlePushArrived(String playload, String msgId) {
        try {
            Logger.info(TAG, "pushArrived ");
            // new String(byte[]) uses the platform default charset; a null from ByteCodec.decode
            // throws here and lands in the catch.
            String playloads = new String(ByteCodec.decode(playload));
            PushMsgModel socketDataModel = new PushMsgModel(playloads, playload);
            socketDataModel.msg_id = msgId;
            socketDataModel.pushChange = PushChannelType.JPUSH;
            StatisticsAgent.onEvent(context, "");
            PushCallback pushClient = PushManager.getInstance().getJPushClient();
            // Without a registered JPush client the model is built but not delivered.
            if (pushClient != null) {
                StatisticsAgent.onEvent(context, "");
                pushClient.onMessageReceived(socketDataModel);
            }
        } catch (Exception e) {
            // Any failure, from decoding or from the callback, is printed and followed by a
            // statistics event, itself guarded so the handler never throws.
            ThrowableExtension.printStackTrace(e);
            try {
                StatisticsAgent.onEvent(context, "");
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }
    }

    private void handleMessageReceived(String content, String msgId) {
        try {
            String text = new String(ByteCodec.decode(content));
            Logger.info("MYPUSH-PushSDK", "" + text);
            PushMsgModel socketDataModel = new PushMsgModel(text, content);
            socketDataModel.msg_id = msgId;
            sendToSocket(socketDataModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 点击通知栏
     *
     * @param payload 报文
     * @param msgId   消息id
     */
    private void handleNotificationClick(String payload, String msgId) {
        try {
            // For extras like {"payload":"X"}, data is X decoded and content is X; without a
            // payload field both fall back to the extras string.
            String data = decodePayload(payload);
            String content = extractPayload(payload);
            Logger.info(TAG, "===》handleClickData:" + data);
            PushMsgModel socketDataModel = new PushMsgModel(data, content);
            socketDataModel.msg_id = msgId;
            socketDataModel.setClick(true);
            sendToSocket(socketDataModel);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 解析 极光特殊推送报文
     *
     * @param jsonString 极光应用内透传消息，格式{payload}
     */
    private String decodePayload(String jsonString) {
        // Any failure, whether the text is not JSON, lacks "payload" or fails to decode, returns
        // the input unchanged.
        String result = jsonString;
        try {
            String playload = new JSONObject(jsonString).getString("payload");
            result = new String(ByteCodec.decode(playload));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private String extractPayload(String jsonString) {
        // Returns the input unchanged when it is not JSON or has no "payload" string; no decoding
        // happens here.
        String result = jsonString;
        try {
            result = new JSONObject(jsonString).getString("payload");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private void sendToSocket(BaseBizMsgModel socketDataModel) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("action_socket_data");
        // Same routing key rule as the Huawei tap path: a positive leap type wins, else the type.
        intent.putExtra("jpush_key", socketDataModel.getLeapType() > 0 ? socketDataModel.getLeapType() : socketDataModel.getType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", socketDataModel);
        intent.putExtras(bundle);
        PushSdkManager.getInstance().sendLocalBroadcast(intent);
    }
}
