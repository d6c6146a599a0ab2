package com.oblatia.pushsdk.model;

/**
 * 一条推送消息：原始 JSON 和它的 Base64 形式。
 */
public class PushMsgModel extends BaseBizMsgModel {
    private static final long serialVersionUID = 1L;

    public PushMsgModel() {
    }

    public PushMsgModel(String jsonString, String jsonStringBase64) {
        super(jsonString, jsonStringBase64);
    }

    @Override
    public String toString() {
        return "PushMsgModel{msg_id=" + msg_id + ", sn=" + getMsgSn() + ", type=" + type
                + ", push_type=" + pushType + ", leap_type=" + leapType + ", json=" + jsonString + "}";
    }
}
