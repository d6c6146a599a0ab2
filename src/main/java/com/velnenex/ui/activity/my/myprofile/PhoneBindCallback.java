/*
 * Passed to the phone-binding refresh in UserSafeActivity; when called, it posts an
 * AccountChangedEvent on the default EventBus, which UserSafeActivity.onPhoneBindEvent handles.
 */
package com.velnenex.ui.activity.my.myprofile;

import com.oblatia.framework.ui.common.Callback;
import com.velnenex.ui.event.AccountChangedEvent;

import org.greenrobot.eventbus.EventBus;

class PhoneBindCallback implements Callback {
    final UserSafeActivity activity;

    PhoneBindCallback(UserSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        EventBus.getDefault().post(new AccountChangedEvent());
    }
}
