/*
 * Event whose public int status starts at STATUS_NONE (0). Its State value comes from the
 * constructor and is a separate enum from those int codes.
 */
package com.oblatia.framework.ui.event;

public class FloatViewPermissionEvent {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ALLOW = 1;
    public static final int STATUS_REJECT = 2;

    public int status = STATUS_NONE;
    public State state;

    public FloatViewPermissionEvent(State state){
        this.state = state;
    }

    public static enum State {
        PERMISSION_ALLOW,
        PERMISSION_REJECT
    }
}
