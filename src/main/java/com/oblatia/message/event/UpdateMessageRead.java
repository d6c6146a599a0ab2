/*
 * Event holding one int type, fixed at construction.
 */
package com.oblatia.message.event;

public class UpdateMessageRead {
    private int mType;

    public UpdateMessageRead(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }
}
