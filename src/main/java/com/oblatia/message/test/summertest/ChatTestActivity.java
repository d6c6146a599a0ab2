/*
 * Drives the chat module with hand-built socket payloads: button handlers either open a chat
 * screen directly or assemble push envelopes and pass them to the parsers here. An online envelope
 * holds one message whose data field is the inner JSON stored as a string. An offline packet
 * carries a msgs array, plus sn, status, type and offline_leftsize, which apply to every message
 * in it. The handle methods turn these into PushMsgModel and PeerModel objects, each paired with a
 * Base64 form of an envelope.
 */
package com.oblatia.message.test.summertest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.R;
import com.oblatia.message.ui.chat.ChatActivity;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PeerModel;
import com.oblatia.pushsdk.model.PushMsgModel;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatTestActivity extends LinganActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_test);

    }

    public void onSendChat(View view) {
        // The peer id 182320 matches the from_id used by onReceiveChat below.
        ChatActivity.enterDetail(this, "182320", "测试用户", 0, null);
    }

    public void onSendPublicChat(View view) {
    }

    /**
     * pushsdk返回
     */
    public void onReceiveChat(View view) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("content", "我是收到的聊天内容1");
            jsonObjectData.put("from_id", "182320");
            jsonObjectData.put("to_id", "113283575");
            jsonObjectData.put("from_name", "测试用户");
            jsonObjectData.put("media_type", 1);

            // data is stored as a string, not a nested object, so handlePushData has to parse it a
            // second time with new JSONObject.
            jsonObject.put("data", jsonObjectData.toString());//聊天内容
            jsonObject.put("from", "182320");
            jsonObject.put("id", "11");
            jsonObject.put("sn", "1107:1560:0:1481642409964:MTQ4ODI1MTc3Nw==");
            jsonObject.put("status", "0");
            jsonObject.put("time", "1488257605260");
            jsonObject.put("to", "113283575");//当前要聊天用户的
            jsonObject.put("type", "10");
            String rawData = jsonObject.toString();
            // getBytes uses the platform default charset, so the Base64 text of the Chinese
            // content depends on that charset.
            String pushData = new String(Base64Str.encode(rawData.getBytes()));
            handlePushData(rawData, pushData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线
     */
    public void onReceiveOffLineChat(View view) {
    }


    /**
     * 离线
     */
    public void onReceiveOfflinePublicChat(View view) {

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            JSONObject item = new JSONObject();
            item.put("content", "我是公众号聊天内容");
            item.put("from_id", "5703022");
            item.put("to_id", "105031009");
            item.put("from_name", "公众号名称");
            item.put("media_type", 7);
            item.put("content_image", "http://images.example/forum/data/5795abb97548b_150_150.png");
            item.put("title", "title");
            item.put("user_type", 1);
            item.put("content_uri", "oblatia:///sale/session?params=eyJicmFuZF9hcmVhX2lkIjoxMzIyMzl9");

            // The three envelopes share one data payload and differ only in id (101, 102, 104);
            // sn, status and type are left to the outer packet, which handleOfflinePeerData copies
            // into each message.
            JSONObject itemObj = new JSONObject();
            itemObj.put("data", new String(item.toString()));
            itemObj.put("from", "5703022");
            itemObj.put("id", "101");
            itemObj.put("time", "1488283005797");
            itemObj.put("to", "105031009");
            jsonArray.put(itemObj);

            itemObj = new JSONObject();
            itemObj.put("data", new String(item.toString()));
            itemObj.put("from", "5703022");
            itemObj.put("id", "102");
            itemObj.put("time", "1488283005797");
            itemObj.put("to", "105031009");
            jsonArray.put(itemObj);

            itemObj = new JSONObject();
            itemObj.put("data", new String(item.toString()));
            itemObj.put("from", "5703022");
            itemObj.put("id", "104");
            itemObj.put("time", "1488283005797");
            itemObj.put("to", "105031009");
            jsonArray.put(itemObj);
            
            // A leftsize of 0 marks this as the last packet, and type is written as the string
            // "12", which optInt later reads as the number 12.
            jsonObject.put("offline_leftsize", 0);
            jsonObject.put("sn", "1024:352:0:1486974740055:czEwMDU=");
            jsonObject.put("status", 0);
            jsonObject.put("type", "12");
            jsonObject.put("msgs", jsonArray);
            String rawData = jsonObject.toString();
            // No push data is passed; handleOfflinePeerData builds its own Base64 for each
            // message.
            handleOfflinePeerData(rawData, null);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * pushsdk返回
     */
    public void onReceivePublicChat(View view) {

        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("content", "我是公众号聊天内容");
            jsonObjectData.put("from_id", "5703022");
            jsonObjectData.put("to_id", "105031009");
            jsonObjectData.put("from_name", "公众号名称");
            jsonObjectData.put("media_type", 7);
            jsonObjectData.put("content_image", "http://images.example/forum/data/5795abb97548b_150_150.png");
            jsonObjectData.put("content_image", "http://images.example/forum/data/5795abb97548b_150_150.png");
            jsonObjectData.put("title", "title");
            jsonObjectData.put("user_type", 1);
            jsonObjectData.put("content_uri", "oblatia:///sale/session?params=eyJicmFuZF9hcmVhX2lkIjoxMzIyMzl9");

            jsonObject.put("data", new String(jsonObjectData.toString()));//聊天内容
            jsonObject.put("from", "5703022");
            jsonObject.put("offline_leftsize", 0);
            jsonObject.put("sn", "1024:352:0:1486974740055:czEwMDU=");
            jsonObject.put("status", 0);
            jsonObject.put("time", "1488282981295");
            jsonObject.put("to", "105031009");

            jsonObject.put("type", "10");
            jsonObject.put("msgs", jsonArray);
            String rawData = jsonObject.toString();
            String pushData = new String(Base64Str.encode(rawData.getBytes()));
            // The two-argument PeerModel takes only the raw JSON and its Base64 form, without the
            // sn, status and type that the offline path passes.
            PeerModel peerModel = new PeerModel(rawData, pushData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePushData(String raw, String pushData) {
        try {
            JSONObject socketJsonObject = new JSONObject(raw);
            // optString returns "" when data is missing, and new JSONObject("") throws, so an
            // envelope without data ends in the catch below.
            JSONObject dataJsonObject = new JSONObject(socketJsonObject.optString("data"));
            // The model is built from the inner message JSON but carries the Base64 of the whole
            // envelope as its push data.
            BaseBizMsgModel pushMsgModel = new PushMsgModel(dataJsonObject.toString(), pushData);
            pushMsgModel.setMsg_sn(socketJsonObject.optString("sn"));
            pushMsgModel.setMsg_to(socketJsonObject.optString("to"));
            pushMsgModel.setMsg_id(socketJsonObject.optString("id"));
            // optInt also accepts numeric strings, so the "0" written by onReceiveChat becomes 0;
            // a missing or non-numeric status also yields 0.
            pushMsgModel.setStatus(socketJsonObject.optInt("status"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects offline push models across packets until a packet arrives with offline_leftsize 0,
     * which empties it.
     */
    private ArrayList<PushMsgModel> listOfflinePushData = new ArrayList<PushMsgModel>();

    private void handleOfflinePushData(String raw, String pushData) {
        try {
            JSONObject socketJsonObject = new JSONObject(raw);
            int offline_leftsize = socketJsonObject.optInt("offline_leftsize");//剩余未拉取离线消息条数
            String sn = socketJsonObject.optString("sn");
            // optString on a JSONArray value returns its JSON text, which is parsed back into an
            // array below; an absent msgs skips the loop.
            String msgs = socketJsonObject.optString("msgs");
            if (!TextUtils.isEmpty(msgs)) {
                JSONArray array = new JSONArray(msgs);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each element's data must be a JSON object; a string value, as the builders
                    // here produce, makes optJSONObject return null, and the call on it throws
                    // into the catch, abandoning the rest of the packet.
                    JSONObject dataJsonObject = object.optJSONObject("data");
                    BaseBizMsgModel pushMsgModel = new PushMsgModel(dataJsonObject.toString(), pushData);
                    pushMsgModel.setMsg_sn(sn);
                    // to, id and status come from the outer packet, not from the element, so every
                    // model from one packet gets the same three values.
                    pushMsgModel.setMsg_to(socketJsonObject.optString("to"));
                    pushMsgModel.setMsg_id(socketJsonObject.optString("id"));
                    pushMsgModel.setStatus(socketJsonObject.optInt("status"));

                    ((ArrayList) listOfflinePushData).add(pushMsgModel);
                }
            }
            // Example: a packet with leftsize 3 and two messages leaves two models in the list; a
            // later packet with leftsize 0 and one message adds a third and then empties the list.
            if (offline_leftsize == 0) { // 离线消息 会有多个包，当offline_leftsize==0时候表示拉完
                listOfflinePushData.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleOfflinePeerData(String raw, String pushData) {
        try {
            ArrayList<PeerModel> listPeerData = new ArrayList<PeerModel>();
            JSONObject socketJsonObject = new JSONObject(raw);
            String sn = socketJsonObject.optString("sn");
            int status = socketJsonObject.optInt("status");
            int offline_leftsize = socketJsonObject.optInt("offline_leftsize");//剩余未拉取离线消息条数
            // type is read as an int, so the string "12" from onReceiveOfflinePublicChat becomes
            // 12 and is written back as a number in each rebuilt envelope.
            int type = socketJsonObject.optInt("type");
            JSONArray array = socketJsonObject.optJSONArray("msgs");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object_data = array.getJSONObject(i);
                    String childBodyData = object_data.optString("data");
                    // Each array element is rebuilt as a single-message envelope in the online
                    // shape: from comes from the inner from_id; id, time and to come from the
                    // element; and sn, status and type come from the outer packet.
                    JSONObject object = new JSONObject();
                    // childBodyData must hold JSON text; an empty or invalid string throws here
                    // and ends the loop in the catch.
                    JSONObject childBody = new JSONObject(childBodyData);
                    object.put("data", childBody.toString());
                    object.put("from", childBody.optString("from_id"));
                    object.put("id", object_data.optString("id"));
                    object.put("sn", sn);
                    object.put("status", status);
                    object.put("time", object_data.optString("time"));
                    object.put("to", object_data.optString("to"));
                    object.put("type", type);
                    String rawData = object.toString();
                    // Unlike handlePushData, the Base64 here covers this rebuilt per-message
                    // envelope, not the packet that arrived.
                    String pushChildData = new String(Base64Str.encode(rawData.getBytes()));
                    BaseBizMsgModel pushMsgModel = new PushMsgModel(rawData, pushChildData);
                    pushMsgModel.setMsg_sn(sn);
                    pushMsgModel.setMsg_to(object_data.optString("to"));
                    pushMsgModel.setMsg_id(object_data.optString("id"));
                    pushMsgModel.setStatus(status);
                    // For the packet from onReceiveOfflinePublicChat, this yields three peers
                    // whose envelopes carry ids 101, 102 and 104, from 5703022, status 0 and type
                    // 12.
                    PeerModel peerModel = new PeerModel(sn, status, type, rawData, pushChildData);
                    listPeerData.add(peerModel);
                }
            }
            if (offline_leftsize == 0) { // 离线消息 会有多个包，当offline_leftsize==0时候表示拉完
                listPeerData.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendBroadcast(BaseBizMsgModel model, int type) {
        Intent mIntent = new Intent();
        // setPackage limits delivery to receivers in this app's own package.
        mIntent.setPackage(getApplicationContext().getPackageName());
        mIntent.setAction("action_socket_data");
        Bundle data = new Bundle();
        // putSerializable needs a Serializable, so BaseBizMsgModel must implement it; a
        // BaseBizMsgModel argument therefore resolves to this more specific overload rather than
        // the one below.
        data.putSerializable("socket_data", model);
        mIntent.putExtras(data);
        getApplicationContext().sendBroadcast(mIntent);
    }

    private void sendBroadcast(Serializable obj, int type) {
        Intent mIntent = new Intent();
        mIntent.setPackage(getApplicationContext().getPackageName());
        mIntent.setAction("action_socket_data");
        Bundle data = new Bundle();
        data.putSerializable("socket_data", obj);
        mIntent.putExtras(data);
        getApplicationContext().sendBroadcast(mIntent);
    }
}
