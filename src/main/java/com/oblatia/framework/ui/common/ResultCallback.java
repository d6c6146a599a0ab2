package com.oblatia.framework.ui.common;

/**
 * Callback with one result object.
 */
public interface ResultCallback {
    void call(Object arg);
}
