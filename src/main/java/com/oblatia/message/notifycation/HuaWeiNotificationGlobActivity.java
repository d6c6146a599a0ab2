/*
 * Relay screen for notification taps. It reads a JSON string from the launching intent's data,
 * Base64-decodes the payload under n_extras and wraps it in a PushMsgModel marked as clicked. It
 * then broadcasts the model to this app's package under the socket-data action and finishes. The
 * screen has no content of its own, no title bar and no transition animation.
 */
package com.oblatia.message.notifycation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;

import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;

import org.json.JSONObject;

/**
 * des: 华为通知点击中转页面
 */
public class HuaWeiNotificationGlobActivity extends LinganActivity {

    private String n_content;
    private String n_title;
    private String n_extras;
    private int rom_type;
    private int msg_id;

    /**
     * The whole data string is parsed as JSON, not as a URI. Missing data or a parse failure lands
     * in the catch and finishes the screen.
     */
    private void getIntentData() {
        try {
            String uri = getIntent().getData().toString();
            JSONObject object = new JSONObject(uri);
            msg_id = object.optInt("msg_id");
            rom_type = object.optInt("rom_type");
            n_content = object.optString("n_content");
            n_title = object.optString("n_title");
            // getJSONObject and getString throw when the key is absent, unlike the optInt and
            // optString reads above, so a missing n_extras or payload also ends in the catch.
            JSONObject jsonObject = object.getJSONObject("n_extras");
            n_extras = jsonObject.getString("payload");
            decodeExrras();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 解析payload
     */
    private void decodeExrras() {
        if (TextUtils.isEmpty(n_extras)) {
            finish();
            return;
        }
        String data = new String(Base64Str.decode(n_extras));
        PushMsgModel baseBizMsgModel = new PushMsgModel(data, n_extras);
        // optInt yields 0 for an absent msg_id, so the model then gets the string "0".
        baseBizMsgModel.msg_id =msg_id+"";
        baseBizMsgModel.setClick(true);
        sendBroadcast(baseBizMsgModel);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the no-title feature is requested before any content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void sendBroadcast(BaseBizMsgModel bizMsgModel) {
        Intent intent = new Intent();
        // setPackage limits delivery to receivers in this app's package.
        intent.setPackage(getPackageName());
        intent.setAction("action_socket_data");
        intent.putExtra("push_type_key", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", bizMsgModel);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        // Finishing right after sending makes the activity a pass-through.
        finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // 不使用页面切换动画
    }

}
