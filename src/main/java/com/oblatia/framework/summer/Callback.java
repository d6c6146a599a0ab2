package com.oblatia.framework.summer;

/**
 * Callback handed across the protocol bus; the caller and the implementation agree on the
 * meaning of the parameters.
 */
public interface Callback {
    Object call(Object... params);
}
