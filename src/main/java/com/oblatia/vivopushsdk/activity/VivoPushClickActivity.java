/*
 * Title-less activity opened when a vivo notification is tapped. It reads the message id and the
 * vivo_data extra from its launch intent, Base64-decodes the data into a push message model
 * flagged as a click, and hands that model to the shared push broadcaster tagged with the vivo
 * client type. It finishes itself at the end of onCreate, even after a caught exception.
 */
package com.oblatia.vivopushsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.pushsdk.controller.PushBroadcaster;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.vivopushsdk.helper.VivoPushHelper;

/**
 * VivoPushClickActivity.java描述：
 * <p>
 * vivo push
 */
public class VivoPushClickActivity extends LinganActivity {
    private static final String TAG = "VivoPushClickActivity";

    /**
     * 通知上报
     *
     * @param msg_id
     * @param clickData
     */
    private void handleClickMessage(String msg_id, String clickData) {
        // If decoding or building the model throws, the error is only printed and no broadcast
        // goes out.
        try {
            byte[] bytes = Base64Str.decode(clickData);
            // new String(bytes) decodes with the platform default charset.
            String data = new String(bytes);
            // The model receives both the decoded text and the original Base64 string.
            BaseBizMsgModel msgModel = new PushMsgModel(data, clickData);
            msgModel.msg_id = msg_id;
            msgModel.setClick(true);
            sendBroadcast(msgModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendBroadcast(BaseBizMsgModel msgModel) {
        PushBroadcaster.getInstance().broadcastMessage(msgModel, VivoPushHelper.getInstance().getClientType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the window feature is set before any content view is
        // installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            LogUtils.logInfoFormatted(TAG, "vivo push点击跳转到了VivoPushClickActivity");
            if (getTitleBar() != null) {
                getTitleBar().setCustomTitleBar(-1);
            }
            Intent intent = getIntent();
            if (intent != null) {
                // A missing message id extra becomes 0, so the model then carries the string "0".
                long msgId = intent.getLongExtra("vivo_push_messageId", 0);
                String data = intent.getStringExtra("vivo_data");
                // A missing extra becomes an empty string, so the decode step never receives null
                // from here.
                if (data == null) {
                    data = "";
                }
                LogUtils.logInfoFormatted(TAG, "onNotificationMessageClicked通知栏点击： msgId " + msgId +
                        " ;contentClick=" + data);

                handleClickMessage(msgId + "", data);
                LogUtils.logInfoFormatted(TAG, "intent整体数据：" + intent.toString());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity only forwards the click, so it closes right away instead of staying on
        // screen.
        finish();
    }


}
