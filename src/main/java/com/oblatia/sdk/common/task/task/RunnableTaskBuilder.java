package com.oblatia.sdk.common.task.task;

/**
 * Builds a {@link RunnableTask} named name in group.
 */
public class RunnableTaskBuilder {
    private final String name;
    private final String group;
    private final Runnable runnable;
    private TaskMiniExt callback;
    private boolean repeat;
    private boolean enabled = true;
    private boolean priority;
    private boolean serial;

    public RunnableTaskBuilder(String name, String group, Runnable runnable) {
        this.name = name;
        this.group = group;
        this.runnable = runnable;
    }

    public RunnableTaskBuilder setCallback(TaskMiniExt callback) {
        this.callback = callback;
        return this;
    }

    public RunnableTaskBuilder setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public RunnableTaskBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public RunnableTaskBuilder setPriority(boolean priority) {
        this.priority = priority;
        return this;
    }

    public RunnableTaskBuilder setSerial(boolean serial) {
        this.serial = serial;
        return this;
    }

    public RunnableTask build() {
        RunnableTask task = new RunnableTask(group, name, runnable, priority);
        task.setCallback(callback);
        task.setRepeat(repeat);
        task.setEnabled(enabled);
        task.setSerial(serial);
        return task;
    }
}
