/*
 * Event holding a type and a topic id; the one-argument constructor leaves the topic id at its
 * default of 0.
 */
package com.oblatia.message.event;

public class UpdateMessageItemRead {
    private int mType;
    private int mTopicId;

    public UpdateMessageItemRead(int type) {
        this.mType = type;
    }

    public UpdateMessageItemRead(int type,int topic_id){
        this.mType = type;
        this.mTopicId = topic_id;
    }

    public int getTopicId() {
        return mTopicId;
    }

    public int getType() {
        return mType;
    }
}
