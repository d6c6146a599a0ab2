package com.oblatia.pushsdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 推送/长连接消息的基础数据：原始 JSON 文本和它的 Base64 形式，以及从 JSON 顶层读出的类型字段
 * (type, push_type, leap_type, sn, icon, data_type)。作为 Serializable 放进广播的 "socket_data"。
 */
public class BaseBizMsgModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String msg_id = "";
    public String msg_sn = "";
    public String msg_to = "";
    public int status;
    /**
     * 推送渠道（PushChannelType 的值）
     */
    public int pushChange;

    protected String jsonString;
    protected String jsonStringBase64;
    protected boolean isClick;

    protected int type;
    protected int pushType;
    protected int leapType;
    protected int dataType;
    protected String icon = "";
    protected String sn = "";

    public BaseBizMsgModel() {
    }

    public BaseBizMsgModel(String jsonString, String jsonStringBase64) {
        this.jsonString = jsonString;
        this.jsonStringBase64 = jsonStringBase64;
        parse(jsonString);
    }

    /**
     * Reads the top-level fields; text that is not JSON leaves them at their defaults.
     */
    protected void parse(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            type = object.optInt("type");
            pushType = object.optInt("push_type");
            leapType = object.optInt("leap_type");
            dataType = object.optInt("data_type");
            icon = object.optString("icon");
            sn = object.optString("sn");
            if (object.has("id") && (msg_id == null || msg_id.length() == 0)) {
                msg_id = object.optString("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getJsonStringBase64() {
        return jsonStringBase64;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getType() {
        return type;
    }

    public int getPushType() {
        return pushType;
    }

    public int getLeapType() {
        return leapType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The sn set on the model wins over the one in the JSON.
     */
    public String getMsgSn() {
        if (msg_sn != null && msg_sn.length() > 0) {
            return msg_sn;
        }
        return sn;
    }

    public String getMsgId() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_sn(String msg_sn) {
        this.msg_sn = msg_sn;
    }

    public void setMsg_to(String msg_to) {
        this.msg_to = msg_to;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
