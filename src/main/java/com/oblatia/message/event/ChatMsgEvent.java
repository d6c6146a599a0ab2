/*
 * Event carrying ChatModel items and an isAddMsg flag set by the sender; a null list becomes an
 * empty one, so chatModels is non-null right after construction.
 */
package com.oblatia.message.event;

import com.oblatia.pushsdk.model.ChatModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgEvent {

    public List<ChatModel> chatModels;
    public boolean isAddMsg = false;

    public ChatMsgEvent(List<ChatModel> chatModels, boolean isAddMsg) {
        this.chatModels = chatModels;
        this.isAddMsg = isAddMsg;
        if (this.chatModels == null) {
            this.chatModels = new ArrayList<>();
        }
    }
}
