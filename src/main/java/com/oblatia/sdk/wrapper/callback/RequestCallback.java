package com.oblatia.sdk.wrapper.callback;

/**
 * A network job run by a controller's task.
 */
public interface RequestCallback extends Runnable {
}
