package com.oblatia.framework.ui.common;

/**
 * Callback with one result object.
 */
public interface Callback2 {
    void call(Object arg);
}
