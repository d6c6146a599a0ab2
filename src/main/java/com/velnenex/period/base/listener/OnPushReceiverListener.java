package com.velnenex.period.base.listener;

/**
 * Told each push message: its action, message type and content (JSON).
 */
public interface OnPushReceiverListener {
    void onPushReceive(String action, int msgType, String content);
}
