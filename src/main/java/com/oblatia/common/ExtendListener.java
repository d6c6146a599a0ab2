/*
 * Singleton listener that acts on one extended operation code, -1060003, by calling
 * HqppController.callScheduleUpdate; every other code and the extra argument are ignored.
 */
package com.oblatia.common;

import com.oblatia.app.common.util.ExtendOperationListener;

/**
 * 扩展监听器
 */
final class ExtendListener implements ExtendOperationListener {
    public static final ExtendListener INSTANCE = new ExtendListener();

    ExtendListener() {
    }

    @Override
    public final void excuteExtendOperation(int code, Object extra) {
        if (code == -1060003) {
            HqppController.callScheduleUpdate(HqppController.INSTANCE);
        }
    }
}
