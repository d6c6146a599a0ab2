/*
 * Lets a tester fire a hand-built push message without any server. The onPush button handler calls
 * handlePush, which builds a fixed JSON payload. handlePushData wraps that payload, raw and as
 * Base64, in a PushMsgModel and tags it with a message id. sendBroadcast then delivers it inside
 * the app under the action_socket_data action. Each step catches and prints its own exceptions, so
 * a failure leaves only a stack trace in the log and nothing on screen.
 */
package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

public class PushTestActivity extends LinganActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_push);
    }


    /**
     * 触发跳跳更好孕推送
     *
     * @param v
     */
    public void onPush(View v) {
        // The method is public and takes a single View, which is the shape Android's
        // android:onClick attribute requires. Any exception from building or sending is printed,
        // not rethrown.
        try {
            handlePush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 测试手动模拟跳跳更好孕推送
     */
    private void handlePush() {
        try {
            // The top-level keys are type 39, push_type 4, leap_type 2 and sn. They sit beside a
            // nested message object that carries the title, update count, url, tips flag and
            // avatar.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 39);
            jsonObject.put("push_type", 4);
            jsonObject.put("leap_type", 2);
            jsonObject.put("sn", "08110001Y0QBz0t");
            JSONObject message = new JSONObject();
            message.put("push_title", "任务提醒：跳跳更好孕");
            CalendarDateUtil.setDate(CalendarDateUtil.getDate(Calendar.getInstance()));
            message.put("updated_date", "2017-03-08 03:00:01");
            message.put("updates", 1);
            message.put("url", "http://test-tools.example/task/tips?task_user_id=690&task_item_id=383&task_id=21");
            message.put("tips", true);
            message.put("avatar", "http://img.example/wo/data/575e712fe4de7_132_132.png");
            jsonObject.put("message", message);
            // The same JSON text is sent twice, raw and as Base64 of its bytes. String.getBytes()
            // uses the platform default charset, which is UTF-8 on Android, so the Chinese title
            // is turned into UTF-8 bytes before Base64.
            String msg64 = new String(Base64Str.encode(jsonObject.toString().getBytes()));
            handlePushData(jsonObject.toString(), msg64, "12345");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 测试封号通知推送
     */
    private void handlePush2() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 3);
            jsonObject.put("push_type", 48);
            jsonObject.put("leap_type", 1);
            jsonObject.put("sn", "08113707203c814");
            JSONObject message = new JSONObject();
            message.put("uri_type", 4);
            message.put("title", "封号通知");
            message.put("push_title", "封号通知");
            message.put("content", "亲爱的“测试用户甲”：\\n" +
                    "因涉及“产品宣传、网购兼职、代理招聘等疑似广告内容”，您的账号已被管理员封号。");
            CalendarDateUtil.setDate(CalendarDateUtil.getDate(Calendar.getInstance()));
            message.put("updated_date", "2017-03-07 03:40:32");
            JSONObject publisher = new JSONObject();
            publisher.put("id", 105025921);
            publisher.put("screen_name", "测试用户甲");
            publisher.put("avatar", "http://img.example/xxy_400.png");
            message.put("publisher", publisher);

            message.put("updates", 1);
            message.put("url", "http://www.baidu.com");
            message.put("topic_id", 32486339);  // 话题id
            message.put("forum_id", 97);
            message.put("forum_name", "综艺我最大");
            message.put("review_id", 324863393);


            message.put("sub_review_id", 10);

            message.put("url_title", "查看详情");
            jsonObject.put("message", message);
            String msg64 = new String(Base64Str.encode(jsonObject.toString().getBytes()));
            handlePushData(jsonObject.toString(), msg64, "1234");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handlePushData(String data, String data64, String msgId) {
        try {
            BaseBizMsgModel model = new PushMsgModel(data,data64);
            // msg_id is assigned after construction but before sendBroadcast, so the copy
            // serialized into the intent carries it.
            model.msg_id = msgId;
            sendBroadcast(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendBroadcast(BaseBizMsgModel socketData) {
        Intent intent = new Intent();
        // setPackage limits delivery to receivers in this app's own package, so other apps cannot
        // receive the fake push.
        intent.setPackage(this.getApplicationContext().getPackageName());
        intent.setAction("action_socket_data");
        // The extras are the integer 2 under push_type_key and the model under socket_data. Any
        // receiver reading them must use exactly these key names.
        intent.putExtra("push_type_key", 2);
        Bundle bundle = new Bundle();
        // This assignment compiles only because BaseBizMsgModel implements Serializable. The
        // bundle keeps the object, and it is serialized when the intent is sent.
        Serializable mSerData = socketData;
        bundle.putSerializable("socket_data", mSerData);

        intent.putExtras(bundle);
        this.getApplicationContext().sendBroadcast(intent);
    }
}
