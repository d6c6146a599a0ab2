package com.syrora.controller.manager;

import com.syrora.http.ApiClient;
import com.syrora.http.ResponseListener;
import com.syrora.ui.message.entity.MessageGroupInfoEntity;
import com.syrora.utils.event.message.CustomEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps whether there are unread messages, and how many. A change is posted on the EventBus as a
 * CustomEvent of type TYPE_EXT_FIRST carrying the unread count, so the red points can follow.
 */
public class MessageRedPointManager {

    private static volatile MessageRedPointManager instance;

    private boolean haveUnread;
    private int unreadCount;

    public static MessageRedPointManager getInstance() {
        if (instance == null) {
            synchronized (MessageRedPointManager.class) {
                if (instance == null) {
                    instance = new MessageRedPointManager();
                }
            }
        }
        return instance;
    }

    public boolean isHaveUnread() {
        return haveUnread;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Stores the state; an event is posted only when it changed.
     */
    public void updateUnreadState(boolean haveUnread, int unreadCount) {
        boolean changed = this.haveUnread != haveUnread || this.unreadCount != unreadCount;
        this.haveUnread = haveUnread;
        this.unreadCount = unreadCount;
        if (changed) {
            EventBus.getDefault().post(new CustomEvent(CustomEvent.TYPE_EXT_FIRST, unreadCount));
        }
    }

    /**
     * Asks the server for the message boxes again and takes their unread state.
     */
    public void refreshRedPoint() {
        ApiClient.getInstance().getMessageGroup(new ResponseListener<MessageGroupInfoEntity>() {
            @Override
            public void onSuccess(MessageGroupInfoEntity entity) {
                if (entity != null && entity.getData() != null) {
                    updateUnreadState(entity.getData().isHaveUnread(), entity.getData().getUnreadAllCount());
                }
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Called when a push message arrived: the unread state is fetched again.
     */
    public void refresh() {
        refreshRedPoint();
    }
}
