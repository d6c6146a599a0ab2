package com.velnenex.period.base.event;

import com.velnenex.period.base.model.NotificationMessageModel;

/**
 * Posted on the EventBus when a push message arrives.
 */
public class PushMessageEvent {

    private NotificationMessageModel notificationMessageModel;

    public PushMessageEvent(NotificationMessageModel notificationMessageModel) {
        this.notificationMessageModel = notificationMessageModel;
    }

    public NotificationMessageModel getNotificationMessageModel() {
        return notificationMessageModel;
    }
}
