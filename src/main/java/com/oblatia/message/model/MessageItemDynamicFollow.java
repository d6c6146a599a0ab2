package com.oblatia.message.model;

import org.json.JSONObject;

import java.io.Serializable;

import java.util.Calendar;

/**
 * 动态关注消息：关注者信息和更新时间。
 */
public class MessageItemDynamicFollow implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content = "";
    private String update_time = "";
    private Calendar calendar;
    private MessageItemDynamicFollowFans messageItemDynamicFollowFans;

    public MessageItemDynamicFollow(JSONObject message, JSONObject fans, Calendar calendar) {
        this.calendar = calendar == null ? Calendar.getInstance() : calendar;
        if (message != null) {
            content = message.optString("content");
            update_time = message.optString("updated_date");
        }
        messageItemDynamicFollowFans = new MessageItemDynamicFollowFans(fans);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
        this.calendar = MessageModel.parseCalendar(update_time);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public MessageItemDynamicFollowFans getMessageItemDynamicFollowFans() {
        return messageItemDynamicFollowFans;
    }
}
