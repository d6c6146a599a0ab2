/*
 * Refreshes the message red-point state each time the notification-arrived callback that
 * PushManager.initPush registers is fired.
 */
package com.velnenex.menstrualcycle.push;

import com.syrora.controller.manager.MessageRedPointManager;
import com.oblatia.app.common.callback.CommomCallBack;

class PushArrivedCallback implements CommomCallBack {
    final PushManager manager;
    PushArrivedCallback(PushManager pushManager) {
        this.manager =pushManager;
    }
    @Override
    public void onResult(Object o) {
        MessageRedPointManager.getInstance().refresh();
    }
}
