package com.oblatia.app.common.util;

/**
 * Receives the app-wide operations that {@link AppEventDispatcher} sends.
 */
public interface ExtendOperationListener {
    void excuteExtendOperation(int operation, Object data);
}
