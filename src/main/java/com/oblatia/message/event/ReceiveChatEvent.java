/*
 * Event pairing a ChatModel with the SocketOperationKey it arrived under; both are stored as given
 * and can be replaced later through the setters, so a handler may change them before passing the
 * event on.
 */
package com.oblatia.message.event;

import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.SocketOperationKey;

public class ReceiveChatEvent {
    private ChatModel mChatModel;
    private SocketOperationKey mType;

    public ReceiveChatEvent(SocketOperationKey type, ChatModel chatModel) {
        mType = type;
        mChatModel = chatModel;
    }

    public ChatModel getChatModel() {
        return mChatModel;
    }

    public SocketOperationKey getType() {
        return mType;
    }

    public void setChatModel(ChatModel chatModel) {
        mChatModel = chatModel;
    }

    public void setType(SocketOperationKey type) {
        mType = type;
    }
}
