/*
 * Event wrapping one MessageModel, stored as given at construction; the holder can replace it
 * later through setMessageModel.
 */
package com.oblatia.message.event;

import com.oblatia.message.model.MessageModel;

public class UpdateMessageEvent {

    private MessageModel mMessageModel;

    public UpdateMessageEvent(MessageModel messageModel) {
        mMessageModel = messageModel;
    }

    public MessageModel getMessageModel() {
        return mMessageModel;
    }

    public void setMessageModel(MessageModel messageModel) {
        mMessageModel = messageModel;
    }
}
