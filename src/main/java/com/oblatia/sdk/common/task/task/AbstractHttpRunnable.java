package com.oblatia.sdk.common.task.task;

/**
 * A network job run by the TaskManager pools.
 */
public abstract class AbstractHttpRunnable implements com.velnenex.sdk.wrapper.task.TaskCallback {
}
