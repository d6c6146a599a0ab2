/*
 * Event holding one session id, fixed at construction and read through getSessionId.
 */
package com.oblatia.message.event;

public class ClearChatEvent {

    private String mSessionId;

    public ClearChatEvent(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public String getSessionId() {
        return mSessionId;
    }
}
