/*
 * Converts each received push into a NotificationMessageModel built from the content string alone.
 * The model is posted as a PushMessageEvent on the default EventBus, where any registered
 * subscriber receives it.
 */
package com.velnenex.menstrualcycle.push;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.event.PushMessageEvent;
import com.velnenex.period.base.listener.OnPushReceiverListener;
import com.velnenex.period.base.model.NotificationMessageModel;

import org.greenrobot.eventbus.EventBus;

class PushReceiverListener implements OnPushReceiverListener {
    final PushManager manager;
    PushReceiverListener(PushManager pushManager) {
        this.manager =pushManager;
    }
    @Override
    public void onPushReceive(String action, int msg_type, String content) {
        LogUtils.logDebugFormatted("PushSDK", "MainControlleronPushReceiver");
        NotificationMessageModel notificationMessageModel = new NotificationMessageModel(content);
        EventBus.getDefault().post(new PushMessageEvent(notificationMessageModel));
    }
}
