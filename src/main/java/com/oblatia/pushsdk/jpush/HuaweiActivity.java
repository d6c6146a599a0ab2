/*
 * Opens when a Huawei notification delivered through JPush is tapped, and reads the message from
 * the intent's data string as JSON. onCreate parses that JSON into fields, reports the open to
 * JPush, and turns the decoded payload into a click-marked PushMsgModel sent as an in-package
 * local broadcast. It then finishes without showing any content.
 */
package com.oblatia.pushsdk.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.pushsdk.PushSdkManager;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.Logger;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class HuaweiActivity extends Activity {
    private static final String TAG = "MYPUSH-HuaweiActivity";
    /**
     * Stays 0 when parsing fails, so the open report then carries "0" as the message id.
     */
    private int msgId = 0;
    private int clickType = 0;
    private String content = null;
    private String payload = null;
    private String title = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate, since window features must be set before any content is
        // attached.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "点击了华为通知栏");
        parseIntentData();
        // Runs even when parsing failed, because finish() in the catch only schedules the close;
        // clickType is narrowed to a byte here.
        JPushInterface.reportNotificationOpened(this, msgId + "", (byte) clickType);
        handlePayload();
        finish();
    }

    // Intent 的 data 为 JSON，包含 msg_id、n_title、n_content 与 n_extras
    private void parseIntentData() {
        try {
            String content = getIntent().getData().toString();
            JSONObject jsonObject = new JSONObject(content);
            msgId = jsonObject.optInt("msg_id");
            clickType = jsonObject.optInt("");
            this.content = jsonObject.optString("n_content");
            title = jsonObject.optString("n_title");
            JSONObject nExtras = jsonObject.optJSONObject("n_extras");
            if (nExtras != null) {
                payload = nExtras.optString("payload");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // A null getData() or non-JSON text ends here; fields keep whatever was assigned
            // before the failure.
            finish();
        }
    }

    private void handlePayload() {
        // Nothing is sent when the extras had no payload, or when ByteCodec.decode returns null.
        if (!TextUtils.isEmpty(payload)) {
            byte[] bytes = ByteCodec.decode(payload);
            if (bytes != null) {
                String playload = new String(bytes, Charset.forName("UTF-8"));
                PushMsgModel socketDataModel = new PushMsgModel(playload, payload);
                socketDataModel.msg_id = msgId + "";
                socketDataModel.setClick(true);
                sendToSocket(socketDataModel);
            }
        }
    }

    private void sendToSocket(BaseBizMsgModel socketDataModel) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("action_socket_data");
        // The routing key prefers a positive leap type over the plain type, e.g. leap type 0 and
        // type 5 gives 5.
        intent.putExtra("jpush_key", socketDataModel.getLeapType() > 0 ? socketDataModel.getLeapType() : socketDataModel.getType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", socketDataModel);
        intent.putExtras(bundle);
        PushSdkManager.getInstance().sendLocalBroadcast(intent);
    }
}
