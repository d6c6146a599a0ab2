package com.oblatia.message.summer;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.message.MessageController;
import com.velnenex.period.base.model.MessageType;

/**
 * The message module's implementation of the "MkiiCommunityMessage" protocol: the unread count
 * of the community messages.
 */
@Protocol("MkiiCommunityMessage")
public class MkiiCommunityMessageImpl {

    public void getUnreadMsgCount(CommomCallBack callBack) {
        int count = MessageController.getInstance().queryMessageUnreadByType(MessageType.MSG_TYPE_COMMUNITY_ALL);
        if (callBack != null) {
            callBack.onResult(count);
        }
    }
}
