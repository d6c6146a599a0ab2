package com.oblatia.framework.ui.common;

/**
 * Callback without arguments.
 */
public interface Callback {
    void call();
}
