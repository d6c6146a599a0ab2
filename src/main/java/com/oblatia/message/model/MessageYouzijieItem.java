package com.oblatia.message.model;

import org.json.JSONObject;

import java.io.Serializable;

import java.util.Calendar;

/**
 * 文章类消息（柚子街/社区上新）里的一篇文章，或列表里的时间头。
 */
public class MessageYouzijieItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title = "";
    private String content = "";
    private String icon = "";
    private String uri = "";
    private String avatar = "";
    private String sn = "";
    private String updated_date = "";
    private int type;
    private int uitype;
    private int userId;

    public MessageYouzijieItem() {
    }

    public MessageYouzijieItem(JSONObject object) {
        if (object != null) {
            title = object.optString("title");
            content = object.optString("content");
            icon = object.optString("icon", object.optString("image"));
            uri = object.optString("uri");
        }
    }

    public Calendar getCalendar() {
        return MessageModel.parseCalendar(updated_date);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUitype() {
        return uitype;
    }

    public void setUitype(int uitype) {
        this.uitype = uitype;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
