package com.velnenex.sdk.common.task.model;

/**
 * Builds a {@link Task} of a group with a tag; a serial task runs after the earlier ones of its group.
 */
public class TaskBuilder {
    private final String group;
    private final String tag;
    private final Runnable runnable;
    private boolean serial;

    public TaskBuilder(String group, String tag, Runnable runnable) {
        this.group = group;
        this.tag = tag;
        this.runnable = runnable;
    }

    public TaskBuilder setSerial(boolean serial) {
        this.serial = serial;
        return this;
    }

    public Task build() {
        Task task = new Task(group, tag, runnable);
        task.setSerial(serial);
        return task;
    }
}
