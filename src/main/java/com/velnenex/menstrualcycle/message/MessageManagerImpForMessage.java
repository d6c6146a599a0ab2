package com.velnenex.menstrualcycle.message;

import com.oblatia.framework.summer.Protocol;
import com.velnenex.period.base.model.MessageType;

import java.util.Arrays;
import java.util.List;

/**
 * The app's answers to the message module's "IMessageManagerImp" protocol.
 */
@Protocol("IMessageManagerImp")
public class MessageManagerImpForMessage {

    /**
     * The message types, beyond those the message centre groups by name, that its list shows: the
     * replies to the user's news reviews, which a row of the centre opens (MessageController.getJumpIntent).
     */
    public List<Integer> getShowMessageTypes() {
        return Arrays.asList(MessageType.REPLY_NEWS_ATTITUDE, MessageType.REPLY_NEWS);
    }
}
