package com.velnenex.sdk.common.task.model;

/**
 * A job built by {@link TaskBuilder}.
 */
public class Task extends TaskItem {

    public Task(String group, String tag, Runnable runnable) {
        super(group, tag, runnable);
    }
}
