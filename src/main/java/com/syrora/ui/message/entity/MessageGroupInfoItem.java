package com.syrora.ui.message.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message box in the main message list: its id, name, icon, latest message and unread count.
 */
@Keep
public class MessageGroupInfoItem implements Serializable {

    private static final long serialVersionUID = 4913377420557412760L;

    @SerializedName("message_box_id")
    private int messageBoxId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("group_icon")
    private String groupIcon;
    @SerializedName("last_message")
    private String lastMessage;
    @SerializedName("last_time")
    private String lastTime;
    @SerializedName("unread_count")
    private int unreadCount;

    public int getMessageBoxId() {
        return messageBoxId;
    }

    public void setMessageBoxId(int messageBoxId) {
        this.messageBoxId = messageBoxId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
