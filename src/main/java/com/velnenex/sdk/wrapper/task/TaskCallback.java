package com.velnenex.sdk.wrapper.task;

/**
 * A job a controller gives to the TaskManager pools.
 */
public interface TaskCallback extends Runnable {
}
