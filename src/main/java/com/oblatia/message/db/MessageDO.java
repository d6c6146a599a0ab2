package com.oblatia.message.db;

import com.oblatia.framework.util.Base64Str;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一条消息（消息中心数据库 t_message 的一行）。originalData 是推送 JSON 的 Base64 文本；
 * 类型字段取自 JSON 顶层（type, push_type, leap_type, sn, icon）。
 */
public class MessageDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private long userId;
    private int type;
    private int pushType;
    private int leapType;
    private String sn = "";
    private String originalData = "";
    private String icon = "";
    private String name = "";
    private String messageId = "";
    private int updates;
    private int versionCode;
    private int publicChat;
    private boolean mine;
    private String sessionId = "";
    private long createdTime;

    public MessageDO() {
    }

    /**
     * Builds the message from the Base64 text of a push JSON. Text that does not decode to JSON
     * leaves the type fields at 0.
     */
    public MessageDO(String base64Json) {
        this.originalData = base64Json == null ? "" : base64Json;
        try {
            JSONObject object = new JSONObject(new String(Base64Str.decode(this.originalData)));
            readTopLevel(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readTopLevel(JSONObject object) {
        type = object.optInt("type");
        pushType = object.optInt("push_type");
        leapType = object.optInt("leap_type");
        sn = object.optString("sn");
        icon = object.optString("icon");
        if (object.has("id")) {
            messageId = object.optString("id");
        }
        JSONObject message = object.optJSONObject("message");
        if (message != null) {
            updates = message.optInt("updates", 1);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getLeapType() {
        return leapType;
    }

    public void setLeapType(int leapType) {
        this.leapType = leapType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn == null ? "" : sn;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData == null ? "" : originalData;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getUpdates() {
        return updates;
    }

    public void setUpdates(int updates) {
        this.updates = updates;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 1 for an open (public) chat session, 0 otherwise.
     */
    public int isPublicChat() {
        return publicChat;
    }

    public void setPublicChat(int publicChat) {
        this.publicChat = publicChat;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
