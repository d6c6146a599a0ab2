package com.velnenex.period.base.event;

import com.velnenex.period.base.model.NotificationMessageModel;

/**
 * Posted when a push message has been received, for the screens that show it live (the feedback
 * chat).
 */
public class PushReceiverEvent {

    public final NotificationMessageModel notification;

    public PushReceiverEvent(NotificationMessageModel notification) {
        this.notification = notification;
    }
}
