package com.velnenex.period.base.listener;

/**
 * Told the push registration id once the push service has registered.
 */
public interface OnPushRegListener {
    void onPushReg(String regId);
}
