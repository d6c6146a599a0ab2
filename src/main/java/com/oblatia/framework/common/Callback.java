package com.oblatia.framework.common;

/**
 * Callback with any arguments; the caller and the receiver agree on their meaning.
 */
public interface Callback {
    void call(Object... args);
}
