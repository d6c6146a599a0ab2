package com.velnenex.period.base.model;

/**
 * A custom message row: its time, unread count, whether it shows a plain dot instead of a count,
 * and the message it carries.
 */
public class MessageAdapterModel extends MessageItem {

    private boolean isHide;
    private Object messageModel;

    public MessageAdapterModel(String createTime, int unreadCount, boolean isHide, Object messageModel) {
        this.updatedDate = createTime == null ? "" : createTime;
        this.updates = unreadCount;
        this.isHide = isHide;
        this.messageModel = messageModel;
    }

    public String getCreateTime() {
        return updatedDate;
    }

    public int getUnreadCount() {
        return updates;
    }

    public void setUnreadCount(int unreadCount) {
        this.updates = unreadCount;
    }

    public boolean isHide() {
        return isHide;
    }

    public <T> T getMessageModel() {
        return (T) messageModel;
    }
}
