/*
 * Type codes 4101 to 4103 for BaseEvent, far above CommonEvent's 1 to 3, so the two sets of codes
 * don't overlap.
 */
package com.syrora.utils.event.message;

import com.oblatia.app.common.event.BaseEvent;

/**
 * <p>
 * 自己的
 */
public class CustomEvent extends BaseEvent {
    public static final int TYPE_EXT_FIRST = 4101;
    public static final int TYPE_EXT_SECOND = 4102;
    public static final int TYPE_EXT_THIRD = 4103;

    public CustomEvent(int type) {
        super(type);
    }

    public CustomEvent(int type, Object object) {
        super(type, object);
    }

}
