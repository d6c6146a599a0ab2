/*
 * A test screen that injects fake welfare and community notifications. Each public handler builds
 * a JSON payload with type, push_type 48, leap_type, an sn and a nested message object. It
 * serialises the payload and pairs the text with its Base64Str-encoded form in a PushMsgModel with
 * msg_id 123123. The model is delivered first as an in-app broadcast, then through the
 * push-arrived callback on the MessageController singleton. Any exception is printed and ends only
 * that handler.
 */
package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class FuliTestActivity extends LinganActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a Button with id btnAdd. Otherwise findViewById returns null or
        // the cast fails, and onCreate throws.
        setContentView(R.layout.activity_xiaoyouzi_test);

        Button buttonAdd = (Button) findViewById(R.id.btnAdd);
        buttonAdd.setText("新增福利数据");
    }

    // 以socket推送数据的形式在应用内广播消息
    private void sendBroadcast(BaseBizMsgModel msgModel) {
        // Same delivery as the sendBroadcast in FollowTestActivity: action action_socket_data,
        // this package only, push_type_key 2, and the model under socket_data. Changing one
        // without the other makes the two screens deliver differently.
        Intent intent = new Intent();
        intent.setPackage(this.getApplicationContext().getPackageName());
        intent.setAction("action_socket_data");
        intent.putExtra("push_type_key", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", msgModel);
        intent.putExtras(bundle);
        getApplicationContext().sendBroadcast(intent);
    }

    public void addYouzijie(View view){
        try{
            JSONObject object = new JSONObject();
            // type 30 with push_type 48 and leap_type 3. The sn string sits on the top object, not
            // inside message.
            object.put("type", 30);
            int push_type = 48;
            object.put("push_type", push_type);
            int leap_type = 3;
            object.put("leap_type", leap_type);
            object.put("sn", "13140032pJTLiAD");

            {
                // message gets content, updated_date, a publisher and an items array. It reaches
                // the output only through the later put into object.
                JSONObject message = new JSONObject();
                message.put("content","示例商城内容是打的费");

                message.put("updated_date", "2017-01-13 06:00:32");
                {
                    JSONObject publisher = new JSONObject();
                    publisher.put("id", 105039136);
                    publisher.put("screen_name", "~");
                    publisher.put("avatar", "http://static.example/push/youzijie_logo.png");
                    message.put("publisher", publisher);
                }

                JSONArray items = new JSONArray();

                {
                    // Each item is built in its own block so the name item1 can be reused. The
                    // JSONArray keeps insertion order, so the sale/home item comes first and youbi
                    // second.
                    JSONObject item1 = new JSONObject();
                    item1.put("uri", "quavolix.linggan:///sale/home");
                    item1.put("id", "981ecc06-d955-11e6-a9ee-f01fafe6b8d5");
                    item1.put("icon", "http://media.example/forum/data/5873525946ab7_419_312.jpg");
                    item1.put("title", "我是一只下午我");
                    items.put(item1);
                }
                {
                    JSONObject item1 = new JSONObject();
                    item1.put("uri", "quavolix.linggan:///youbi");
                    item1.put("id", "981ec81e-d955-11e6-a9ee-f01fafe6b8d5");
                    item1.put("icon", "http://media.example/forum/data/58647ecccccbe_540_958.png");
                    item1.put("title", "水电费水电费是");
                    items.put(item1);
                }
                {
                    JSONObject item1 = new JSONObject();
                    item1.put("uri", "");
                    item1.put("id", "981eceae-d955-11e6-a9ee-f01fafe6b8d5");
                    item1.put("icon", "http://media.example/forum/data/58647ecccccbe_540_958.png");
                    item1.put("title", "阿斯顿发送到发送到发沙发斯蒂芬");
                    items.put(item1);
                }
                message.put("items", items);

                object.put("message",message);

                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                // object.toString() is called again instead of reusing content. The object has not
                // changed since, so both arguments describe the same JSON.
                PushMsgModel model = new PushMsgModel(object.toString(), extra);
                model.msg_id = "123123";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //新增福利数据
    public void onAdd(View view) {
        try {
            JSONObject object = new JSONObject();
            // type 33 with leap_type 1. Unlike addYouzijie, icon and name are set on the top
            // object.
            object.put("type", 33);
            int push_type = 48;
            object.put("push_type", push_type);
            int leap_type = 1;
            object.put("leap_type", leap_type);
            object.put("sn", "121732378775402");
            object.put("icon", "http://media.example/forum/data/577602bbb890a_150_150.png");
            object.put("name", "示例福利");

            {
                JSONObject message = new JSONObject();

                // uri_type reuses the push_type variable, so it is 48 here;
                // onAddCommunityFollowTopic sets uri_type to 1 instead.
                message.put("uri_type", push_type);
                message.put("title", "手动构造json标题");
                message.put("push_title", "手动构造json标题push");
                message.put("content", "我是手动构造的数据哟");

                message.put("updated_date", "2017-01-13 10:29:32");

                // is_float is sent as a JSON boolean, not a string or number.
                message.put("is_float", true);

                {
                    JSONObject publisher = new JSONObject();
                    publisher.put("id", 105025921);
                    publisher.put("screen_name", "我是构造者");
                    publisher.put("avatar", "http://media.example/icon/xiaoyouzi_150_150.png");
                    message.put("publisher", publisher);
                }
                object.put("message",message);

                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(object.toString(), extra);
                model.msg_id = "123123";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAddCommunityFollowTopic(View view) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 41);
            int push_type = 48;
            object.put("push_type", push_type);
            int leap_type = 1;
            object.put("leap_type", leap_type);
            object.put("sn", "27211023Ik9L9hH");
            object.put("icon", "http://media.example/forum/data/57ee0efc710e2_80_80.png");
            object.put("name", "我的追贴");

            {
                JSONObject message = new JSONObject();

                message.put("title", "你在追的《武汉测试2》有更新啦~快来看看吧！");
                message.put("push_title", "你在追的《武汉测试2》有更新啦~快来看看吧！");
                message.put("content", "你追的“武汉测试2” ，帖子更新咯！~!");

                message.put("updated_date", "2017-02-27 13:10:24");

                // topic_id 34919162 is the same number DilutionTestActivity sends as topicid and
                // topicID.
                message.put("topic_id", 34919162);
                message.put("uri_type", 1);
                {
                    JSONObject publisher = new JSONObject();
                    publisher.put("id", 182320);
                    publisher.put("screen_name", "小测试~");
                    publisher.put("avatar", "http://media.example/avatar_182320?imageView/1/w/120/h/120/q/100/182320");
                    message.put("publisher", publisher);
                    // message is attached inside the publisher block, after the publisher is
                    // added. The output is unchanged if this line moves, as long as it stays
                    // before the toString call below.
                    object.put("message", message);
                }

                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(object.toString(), extra);
                model.msg_id = "123123";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onAddCommunityZan(View view) {
        try {
            JSONObject object = new JSONObject();
            // type 40 with leap_type 3. message carries only content, updated_date and publisher,
            // with no title, push_title or uri_type.
            object.put("type", 40);
            int push_type = 48;
            object.put("push_type", push_type);
            int leap_type = 3;
            object.put("leap_type", leap_type);
            object.put("sn", "121732378775402");
            object.put("icon", "http://media.example/forum/data/5795abb97548b_150_150.png");
            object.put("name", "赞");

            {
                JSONObject message = new JSONObject();

                message.put("content", "小测试 赞了你哦！~");

                message.put("updated_date", "2017-02-27 13:05:56");

                {
                    JSONObject publisher = new JSONObject();
                    publisher.put("id", 182320);
                    publisher.put("screen_name", "小测试~");
                    publisher.put("avatar", "http://media.example/avatar_182320?imageView/1/w/120/h/120/q/100/182320");
                    message.put("publisher", publisher);
                }
                object.put("message",message);

                String content = object.toString();
                String extra = new String(Base64Str.encode(content.getBytes()));

                PushMsgModel model = new PushMsgModel(object.toString(), extra);
                // All four handlers here share msg_id 123123, so their injected messages cannot be
                // told apart by id.
                model.msg_id = "123123";
                sendBroadcast(model);
                MessageController.getInstance().notifyXiaomiNotificationMessagePushArrivedCallback(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
