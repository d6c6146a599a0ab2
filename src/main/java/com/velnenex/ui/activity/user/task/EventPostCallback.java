/*
 * Posts an AccountChangedEvent on the default EventBus each time call() runs. BindPhoneTask passes
 * one to BindPhoneManager.syncBindInfo after a successful bind.
 */
package com.velnenex.ui.activity.user.task;

import com.oblatia.framework.ui.common.Callback;
import com.velnenex.ui.event.AccountChangedEvent;

import org.greenrobot.eventbus.EventBus;

class EventPostCallback implements Callback {
    final BindPhoneTask task;

    EventPostCallback(BindPhoneTask bindPhoneTask) {
        this.task = bindPhoneTask;
    }

    @Override
    public void call() {
        EventBus.getDefault().post(new AccountChangedEvent());
    }
}
