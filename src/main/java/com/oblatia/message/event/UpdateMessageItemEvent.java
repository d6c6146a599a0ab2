/*
 * Event holding a type, a content string and an update-time string, all set once in the
 * constructor and exposed only through getters, so the values cannot change after creation.
 */
package com.oblatia.message.event;

public class UpdateMessageItemEvent {

    private int mType;
    private String mContent;
    private String mUpdateTime;

    public UpdateMessageItemEvent(int type, String content, String updateTime) {
        mType = type;
        mContent = content;
        mUpdateTime = updateTime;
    }

    public String getContent() {
        return mContent;
    }

    public int getType() {
        return mType;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }
}
