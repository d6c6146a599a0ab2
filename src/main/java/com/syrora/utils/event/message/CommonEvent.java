/*
 * Type codes 1 to 3 for BaseEvent, each event built with or without a payload object.
 */
package com.syrora.utils.event.message;

import com.oblatia.app.common.event.BaseEvent;

public class CommonEvent extends BaseEvent {
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    public CommonEvent(int type) {
        super(type);
    }

    public CommonEvent(int type, Object object) {
        super(type, object);
    }
}
