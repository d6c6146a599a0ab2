package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.velnenex.period.base.model.MessageType;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 话题跳转及推送测试
 */
public class TopicTestActivity extends LinganActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_test);
    }

    /***
     * 跳转 circles/group/topicreply，参数 topicid

     * @param view
     */
    public void onJumpOne(View view) {
        try {
            // The payload has the single key topicid in lowercase, so its JSON text is
            // {"topicid":34919162}. That text is Base64-encoded and appended after params=.
            JSONObject json = new JSONObject();
            json.put("topicid",34919162);
            String url = "oblatia:///circles/group/topicreply?params="+new String(Base64Str.encode(json.toString().getBytes()));
            QuavolixDilutions.getInstance().forward(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 跳转 circles/group/topic，参数 topicID

     * @param view
     */
    public void onJumpTwo(View view) {
        try {
            JSONObject json = new JSONObject();
            // This differs from onJumpOne in two ways: the key is spelled topicID with a capital
            // ID, and the path is circles/group/topic. The two buttons therefore send different
            // key spellings to different paths.
            json.put("topicID",34919162);
            String url = "oblatia:///circles/group/topic?params="+new String(Base64Str.encode(json.toString().getBytes()));
            QuavolixDilutions.getInstance().forward(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts topic-reply presses for the life of this activity instance. It starts at 0 and is not
     * saved, so a recreated activity starts counting again.
     */
    private int mCount = 0;
    /***
     * 回复话题推送
     * @param view
     */
    public void onReplyTopic(View view) {
        try {
            // The counter is incremented before the JSON is built. The first press therefore sends
            // content ending in :1 and the second ends in :2, so each push's text is distinct.
            mCount ++;
            JSONObject jsonObject = new JSONObject();
            // The top-level type comes from MessageType.REPLY_TOPIC, while the nested message type
            // is 1. onReplyComment pairs REPLY_COMMENT with nested type 2.
            jsonObject.put("type", MessageType.REPLY_TOPIC);
            jsonObject.put("push_type", 48);
            jsonObject.put("sn", "27173208693eb6O");
            jsonObject.put("leap_type", 1);
            JSONObject message = new JSONObject();
            message.put("type", 1);
            message.put("topic_id", 34919162);
            message.put("review_id", 960305678);
            message.put("forum_id", 94);
            message.put("title", "武汉测试2");
            message.put("push_title", "测试用户丙回复了你的话题");
            message.put("content", "实话实说手机:"+mCount);
            CalendarDateUtil.setDate(CalendarDateUtil.getDate(Calendar.getInstance()));
            message.put("updated_date", "2017-02-27 11:59:08");

            JSONObject publisher = new JSONObject();
            publisher.put("id", 107993166);
            publisher.put("screen_name", "测试用户丙");
            publisher.put("avatar", "http://img.example/avatar_107993166?imageView/1/w/120/h/120/q/100/");
            message.put("top_review_avatar", "http://img.example/avatar_107993166?imageView/1/w/120/h/120/q/100/");
                message.put("referenced_content", "武汉测试2");
            // uri is a prebuilt link with its own Base64 params, set separately from the topic_id
            // and review_id fields above.
            message.put("uri", "oblatia:///circles/group/topic?params=eyJ0b3BpY0lEIjozNDkxOTE2MiwiZ290b0lEIjo5NjAzMDU2Nzh9");
            message.put("parent_referenced_id", 960305678);
            message.put("is_anonymous", 0);

            message.put("updates", 1);
            message.put("publisher", publisher);
            jsonObject.put("message", message);
            // msg is built once and used for both the raw and the Base64 form, so the two always
            // describe the same JSON.
            String msg = jsonObject.toString();
            String msg64 = new String(Base64Str.encode(msg.getBytes()));
            BaseBizMsgModel data = new PushMsgModel(msg,msg64);
            data.msg_id = "123123";
            // The model is broadcast to in-app receivers and also passed directly to
            // MessageController. Both paths receive the same object with msg_id 123123.
            sendBroadcast(data);
            MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 回复评论推送
     * @param view
     */
    public void onReplyComment(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike onReplyTopic, no sn key is put at the top level and mCount is not used, so
            // every press sends identical content.
            jsonObject.put("type", MessageType.REPLY_COMMENT);
            jsonObject.put("push_type", 48);
            jsonObject.put("leap_type", 1);
            JSONObject message = new JSONObject();
            message.put("type", 2);
            message.put("topic_id", 34919162);
            message.put("review_id", 960305681);
            message.put("forum_id", 94);
            message.put("title", "武汉测试2");
            message.put("push_title", "测试用户乙回复了你");
            message.put("content", "回我这条——转载自示例应用回我这条——转载自示例应用");
            CalendarDateUtil.setDate(CalendarDateUtil.getDate(Calendar.getInstance()));
            message.put("updated_date", "2017-02-27 11:59:09");

            JSONObject publisher = new JSONObject();
            publisher.put("id", 182320);
            publisher.put("screen_name", "测试用户乙");
            publisher.put("avatar", "http://img.example/avatar_182320?imageView/1/w/120/h/120/q/100/");
            // Here top_review_avatar holds three avatar URLs joined by commas, where onReplyTopic
            // puts just one.
            message.put("top_review_avatar", "http://img.example/avatar_182320?imageView/1/w/120/h/120/q/100/,http://img.example/avatar_105025921?imageView/1/w/120/h/120/q/100/,http://img.example/avatar_107993166?imageView/1/w/120/h/120/q/100/");
            message.put("referenced_content", "回我这条");
            message.put("uri", "oblatia:///circles/group/review?params=eyJ0b3BpY19pZCI6MzQ5MTkxNjIsInJlZmVyZW5jZWRfaWQiOjk2MDMwNTY3OCwiZ290b0lEIjo5NjAzMDU2ODF9");
            message.put("parent_referenced_id", 960305678);
            message.put("is_anonymous", 0);

            message.put("updates", 1);
            message.put("publisher", publisher);
            jsonObject.put("message", message);
            String msg = jsonObject.toString();
            String msg64 = new String(Base64Str.encode(msg.getBytes()));
            BaseBizMsgModel data = new PushMsgModel(msg,msg64);
            data.msg_id = "1231234";
            sendBroadcast(data);
            MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendBroadcast(BaseBizMsgModel socketData) {
        // The intent is restricted to this app's package and uses the action action_socket_data.
        // It carries push_type_key 2 and the model under socket_data, matching the push test
        // screen.
        Intent intent = new Intent();
        intent.setPackage(this.getApplicationContext().getPackageName());
        intent.setAction("action_socket_data");
        intent.putExtra("push_type_key",2);
        Bundle bundle = new Bundle();
        Serializable mSerData = socketData;
        bundle.putSerializable("socket_data", mSerData);
        intent.putExtras(bundle);
        this.getApplicationContext().sendBroadcast(intent);
    }
}
