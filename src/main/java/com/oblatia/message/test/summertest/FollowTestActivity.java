/*
 * A test screen that opens social pages and fakes incoming social notifications. The navigation
 * handlers build oblatia URIs, optionally with a Base64Str-encoded JSON params value, and pass
 * them to QuavolixDilutions.handleUri. The notification handlers assemble a nested JSON payload
 * and wrap its text and encoded text in a PushMsgModel with a fixed msg_id. They then deliver it
 * twice, in order: first as an in-app broadcast through the private sendBroadcast, then through
 * the push-arrived callback on the MessageController singleton. Each handler catches and prints
 * every exception, so a failed step silently skips the rest of that handler.
 */
package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;

import org.json.JSONObject;

public class FollowTestActivity extends LinganActivity {

    private int mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_test);
    }

    // 跳转个人空间
    public void onHomePage(View view) {
        try{
            String uri = "oblatia:///personal/homepage";
            JSONObject object = new JSONObject();
            // userId is a JSON number. The encoded object is appended with uri+=, so uri already
            // holds the full query string when handleUri runs.
            object.put("userId", 105037240);
            String encoded = new String(Base64Str.encode(object.toString().getBytes()));
            uri+="?params=" + encoded;
            QuavolixDilutions.getInstance().handleUri(uri);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 添加好友
    public void onAddFriend(View view) {
        try{
            String uri = "oblatia:///addfriend";
            // No params are attached, so handleUri receives the bare path.
            QuavolixDilutions.getInstance().handleUri(uri);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // 有新的添加好友消息
    public void onAddFollow(View view) {
        try {
            JSONObject object = new JSONObject();
            // type and push_type differ here (27 and 88). The comment, like and reply handlers
            // below set both to the same number: 24, 26 and 25.
            object.put("type", 27);
            object.put("leap_type", 3);
            int push_type = 88;
            object.put("push_type", push_type);

            {

                // The braces above only limit the scope of these locals; they do not change
                // behaviour.
                int uri_type = 0;
                object.put("uri_type", uri_type);
                long msg_id = System.currentTimeMillis();
                JSONObject relation = new JSONObject();
                relation.put("update_time", "2017-02-27 01:56:32");
                relation.put("title", "示例昵称,关注了您,互相关注后就可以开始聊天咯!新版本聊天更顺畅~快去升级吧!");
                relation.put("content", "i am content");
                JSONObject fans = new JSONObject();
                fans.put("update_time", "2017-02-27 01:56:32");
                fans.put("user_id", 10867595);
                fans.put("screen_name", "测试用户");
                fans.put("avatar", "http://media.example/avatar_10867595?imageView/1/w/60/h/60/q/100/1405933357");
                fans.put("source", 0);
                fans.put("fansnum", 1);
                fans.put("dynamicnum", 2);
                fans.put("isfollow", "0");
                fans.put("comefrom", "");
                // fans is nested in relation, which is nested in the top object. Every child must
                // be filled before the toString call below, because only that call fixes the text
                // that is sent.
                relation.put("fans", fans);
                object.put("relation", relation);
                String content = object.toString();
                // content is the raw JSON text and extra is its Base64Str-encoded form. Both come
                // from one toString, so a key added after this point would be missing from both.
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(content, extra);
                // The model's own msg_id is the fixed string 123123. It is not derived from the
                // payload.
                model.msg_id = "123123";
                // The broadcast goes out before the MessageController callback runs, so in-app
                // receivers get the model first.
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收到评论
    public void onComment(View view) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 24);
            int push_type = 24;
            object.put("push_type", push_type);
            int leap_type = 3;
            object.put("leap_type", leap_type);

            {
                JSONObject data = new JSONObject();
                JSONObject user = new JSONObject();
                user.put("user_id", 107993167);
                user.put("screen_name", "测试用户2");
                user.put("avatar", "http://media.example/avatar_107993167?imageView/1/w/60/h/60/q/100/");
                user.put("is_vip", 0);
                data.put("user", user);
                JSONObject dynamic = new JSONObject();
                dynamic.put("id", 12211036);
                dynamic.put("conent", "拖拉机吐吐吐吐吐吐");
                dynamic.put("image", "http://media.example/avatar_10867595?imageView/1/w/60/h/60/q/100/1405933357");
                data.put("dynamic", dynamic);
                data.put("comment_id", 2717951);
                data.put("content", "这是我的密友圈评论内容");
                data.put("created", "2017-02-27 08:32:38");

                // The user, the dynamic and the comment fields are all placed under the friends
                // key of the top object.
                object.put("friends", data);
                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(content, extra);
                // The comment, like and reply handlers all use msg_id 1231234, so repeated taps
                // deliver identical ids.
                model.msg_id = "1231234";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收到赞
    public void onZan(View view) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 26);
            int push_type = 26;
            object.put("push_type", push_type);
            int leap_type = 3;
            object.put("leap_type", leap_type);

            {
                JSONObject data = new JSONObject();
                JSONObject user = new JSONObject();
                user.put("user_id", 107993167);
                user.put("screen_name", "测试用户1");
                user.put("avatar", "http://media.example/avatar_107993167?imageView/1/w/60/h/60/q/100/");
                user.put("is_vip", 1);
                data.put("user", user);
                JSONObject dynamic = new JSONObject();
                dynamic.put("id", 12211036);
                dynamic.put("conent", "拖拉机吐吐吐吐吐吐");
                dynamic.put("image", "http://media.example/avatar_10867595?imageView/1/w/60/h/60/q/100/1405933357");
                data.put("dynamic", dynamic);
                // The like payload carries only user, dynamic and created under friends; it has no
                // comment_id or content.
                data.put("created", "2017-02-27 08:32:38");

                object.put("friends", data);
                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(content, extra);
                model.msg_id = "1231234";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 收到回复
    public void onReply(View view) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 25);
            int push_type = 25;
            object.put("push_type", push_type);
            int leap_type = 3;
            object.put("leap_type", leap_type);

            {
                JSONObject data = new JSONObject();
                JSONObject user = new JSONObject();
                user.put("user_id", 107993167);
                user.put("screen_name", "测试用户3");
                user.put("avatar", "http://media.example/avatar_107993167?imageView/1/w/60/h/60/q/100/");
                user.put("is_vip", 0);
                data.put("user", user);

                // fuser is a second user object beside user. Here the two carry different user_id
                // values, 10852386 and 107993167.
                JSONObject fuser = new JSONObject();
                fuser.put("user_id", 10852386);
                fuser.put("screen_name", "路人123");
                fuser.put("avatar", "http://media.example/avatar_107993167?imageView/1/w/60/h/60/q/100/");
                fuser.put("is_vip", 0);
                data.put("fuser", fuser);

                JSONObject dynamic = new JSONObject();
                dynamic.put("id", 12211036);
                dynamic.put("conent", "拖拉机吐吐吐吐吐吐");
                dynamic.put("image", "http://media.example/avatar_10867595?imageView/1/w/60/h/60/q/100/1405933357");
                data.put("dynamic", dynamic);
                data.put("comment_id", 2717951);
                data.put("content", "这是我的密友圈评论回复内容");
                data.put("created", "2017-02-27 08:32:38");

                object.put("friends", data);
                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(content, extra);
                model.msg_id = "1231234";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 以socket推送数据的形式在应用内广播消息
    private void sendBroadcast(BaseBizMsgModel msgModel) {
        // This method overloads Context.sendBroadcast by parameter type. A BaseBizMsgModel
        // argument lands here, while an Intent would reach the framework method. putSerializable
        // only compiles because the model is Serializable, and it is stored under socket_data with
        // push_type_key fixed at 2.
        Intent intent = new Intent();
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(this.getApplicationContext().getPackageName());
        intent.setAction("action_socket_data");
        intent.putExtra("push_type_key", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", msgModel);
        intent.putExtras(bundle);
        // The intent is sent through the application context rather than the activity.
        getApplicationContext().sendBroadcast(intent);
    }
}
