package com.velnenex.period.base.event;

import com.velnenex.period.base.model.NotificationMessageModel;

/**
 * Posted when the push SDK hands over a message; a PushMessageEvent, so its subscribers get it.
 */
public class NotificationEvent extends PushMessageEvent {

    public NotificationEvent(NotificationMessageModel notificationMessageModel) {
        super(notificationMessageModel);
    }
}
