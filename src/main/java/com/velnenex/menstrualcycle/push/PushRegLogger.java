/*
 * Logs each registration id the push SDK reports, at debug level under the PushSDK tag.
 * PushManager.initPush registers it.
 */
package com.velnenex.menstrualcycle.push;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.listener.OnPushRegListener;

class PushRegLogger implements OnPushRegListener {
    final PushManager manager;
    PushRegLogger(PushManager pushManager) {
        this.manager =pushManager;
    }

    @Override
    public void onPushReg(String regId) {
        LogUtils.logDebugFormatted("PushSDK", "MainControlleronPushRegCallback" + regId);
    }
}
