package com.oblatia.pushsdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条私信聊天记录，对应 ChatDataBase 里 my_friend_&lt;id&gt; 表的一行。
 */
public class ChatModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int rowid;
    public int msg_id;
    /**
     * 1 文字，2 图片
     */
    public int media_type;
    public String sn = "";
    public String msg_time = "";
    public String session_id = "";
    public int isfake;
    public String from_avatar = "";
    public String from_name = "";
    public String msg_from = "";
    public String msg_to = "";
    public String to_name = "";
    public String content = "";
    public String url = "";
    public String image_local_url = "";
    public String image_file_name = "";
    public int width;
    public int height;
    public int imageSendProgress;
    public int msg_status;
    public String promotion = "";
    public int isSend;
    public boolean isOnlyShowHint;
    public String title = "";
    public String content_image = "";
    public int user_type;
    public String content_uri = "";
    /**
     * 2 表示医院/群组类型
     */
    public int chat_type;
    public ProductModel productModel;
    public int unread;
    public boolean isGif;
    public boolean isShowTime;
    /**
     * Time (ms) of the last time header up to this message in the chat list.
     */
    public long lastShowTime;

    public ChatModel() {
    }

    /**
     * Builds the model from the "data" body of a chat packet; the outer packet gives id, time and
     * the two parties when the body lacks them, and its sn and status come first.
     */
    public ChatModel(JSONObject packet, JSONObject body) {
        if (body == null) {
            body = new JSONObject();
        }
        if (packet == null) {
            packet = new JSONObject();
        }
        msg_id = body.has("id") ? body.optInt("id") : packet.optInt("id");
        media_type = body.has("media_type") ? body.optInt("media_type") : 1;
        sn = packet.optString("sn", body.optString("sn"));
        msg_time = body.has("time") ? body.optString("time") : packet.optString("time");
        msg_from = body.has("from_id") ? body.optString("from_id") : packet.optString("from");
        msg_to = body.has("to_id") ? body.optString("to_id") : packet.optString("to");
        from_name = body.optString("from_name", body.optString("screen_name"));
        from_avatar = body.optString("from_avatar", body.optString("avatar"));
        to_name = body.optString("to_name");
        content = body.optString("content");
        url = body.optString("url");
        width = body.optInt("width");
        height = body.optInt("height");
        session_id = body.optString("session_id");
        isfake = body.optInt("isfake");
        msg_status = packet.optInt("status", body.optInt("status"));
        promotion = body.optString("promotion");
        title = body.optString("title");
        content_image = body.optString("content_image");
        user_type = body.optInt("user_type");
        content_uri = body.optString("content_uri");
        chat_type = body.optInt("chat_type");
        productModel = new ProductModel(body.optJSONObject("product"));
    }

    public void setStatus(int status) {
        this.msg_status = status;
    }

    @Override
    public String toString() {
        return "ChatModel{msg_id=" + msg_id + ", sn=" + sn + ", media_type=" + media_type + ", msg_from=" + msg_from
                + ", msg_to=" + msg_to + ", msg_time=" + msg_time + ", msg_status=" + msg_status + ", content=" + content + "}";
    }
}
