/*
 * Event holding one session id, set in the constructor and read back through getSeesionId.
 */
package com.oblatia.message.event;

public class AddBlackEvent {
    private String mSeesionId;

    public AddBlackEvent(String seesionId) {
        mSeesionId = seesionId;
    }

    public String getSeesionId() {
        return mSeesionId;
    }
}
