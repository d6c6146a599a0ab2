package com.oblatia.pushsdk.model;

import org.json.JSONObject;

/**
 * 一条聊天包：外层 {data, from, id, sn, status, time, to, type}，data 是聊天内容的 JSON。
 */
public class PeerModel extends BaseBizMsgModel {
    private static final long serialVersionUID = 1L;

    private String msgTime = "";
    private String from = "";
    private ChatModel chatModel;

    public PeerModel(String jsonString, String jsonStringBase64) {
        // Either argument may hold the plain JSON; the one that parses is used.
        super(isJson(jsonString) || !isJson(jsonStringBase64) ? jsonString : jsonStringBase64,
                isJson(jsonString) || !isJson(jsonStringBase64) ? jsonStringBase64 : jsonString);
        parsePeer(this.jsonString);
    }

    public PeerModel(String sn, int status, int type, String jsonString, String jsonStringBase64) {
        this(jsonString, jsonStringBase64);
        this.msg_sn = sn;
        this.status = status;
        this.type = type;
    }

    private static boolean isJson(String text) {
        return text != null && text.trim().startsWith("{");
    }

    private void parsePeer(String json) {
        try {
            JSONObject packet = new JSONObject(json);
            msgTime = packet.optString("time");
            from = packet.optString("from");
            msg_to = packet.optString("to");
            msg_sn = packet.optString("sn");
            status = packet.optInt("status");
            msg_id = packet.optString("id");
            JSONObject body = packet.optJSONObject("data");
            if (body == null) {
                String data = packet.optString("data");
                body = isJson(data) ? new JSONObject(data) : new JSONObject();
            }
            chatModel = new ChatModel(packet, body);
            if (msgTime.length() == 0) {
                msgTime = chatModel.msg_time;
            }
        } catch (Exception e) {
            e.printStackTrace();
            chatModel = new ChatModel();
        }
    }

    public ChatModel getChatModel() {
        return chatModel;
    }

    public String getMsgTime() {
        return msgTime == null ? "" : msgTime;
    }

    public String getFrom() {
        return from;
    }
}
