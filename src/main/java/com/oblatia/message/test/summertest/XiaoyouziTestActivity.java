/*
 * Builds one hand-made push message of top-level type 31 when the add button is pressed. It
 * delivers the message two ways: as an in-app broadcast carrying the serialized PushMsgModel, and
 * by passing the same model to MessageController's push-arrived callback. Errors while building or
 * delivering are printed and swallowed.
 */
package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;

import org.json.JSONObject;

public class XiaoyouziTestActivity extends LinganActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoyouzi_test);
    }

    /**
     * 小小柚子手动添加
     *
     * @param v
     */
    public void onAdd(View v) {
        try {

            // The top-level object holds type 31, push_type 15, leap_type 1 and sn. A nested
            // message holds uri_type, title, push_title, content, updated_date and a publisher
            // object.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 31);
            jsonObject.put("push_type", 15);
            jsonObject.put("leap_type", 1);
            jsonObject.put("sn", "121732378775402");
            JSONObject message = new JSONObject();
            message.put("uri_type", 15);
            message.put("title", "手动构造json标题");
            message.put("push_title", "手动构造json标题push");
            message.put("content", "我是手动构造的数据哟");
            message.put("updated_date", "2017-01-11 09:32:38");
            JSONObject publisher = new JSONObject();
            publisher.put("id", 105025921);
            publisher.put("screen_name", "我是构造者");
            publisher.put("avatar", "http://img.example/icon/xiaoyouzi_150_150.png");
            message.put("publisher", publisher);
            jsonObject.put("message", message);

            // Base64 is taken over the JSON's bytes in the platform default charset, which is
            // UTF-8 on Android. The raw string and its Base64 form go into the model together.
            String data64 = new String(Base64Str.encode(jsonObject.toString().getBytes()));
            BaseBizMsgModel data = new PushMsgModel(jsonObject.toString(), data64);
            // msg_id is set before the model is broadcast, so the serialized copy in the intent
            // carries it.
            data.msg_id = "123123";
            sendBroadcast(data);
            MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送广播
     *
     * @param data
     */
    private void sendBroadcast(BaseBizMsgModel data) {
        Intent intent = new Intent();
        intent.setPackage(this.getApplicationContext().getPackageName());
        intent.setAction("action_socket_data");
        intent.putExtra("push_type_key", 2);
        Bundle bundle = new Bundle();
        // The model goes into the bundle directly, which compiles only because BaseBizMsgModel is
        // Serializable. setPackage above keeps the broadcast inside this app's package.
        bundle.putSerializable("socket_data", data);
        intent.putExtras(bundle);
        this.getApplicationContext().sendBroadcast(intent);
    }
}
