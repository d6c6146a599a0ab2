package com.velnenex.sdk.common.task.model;

import com.oblatia.sdk.common.task.task.CmpTask;

/**
 * A job for the TaskManager pools, with its group, tag and priority level.
 */
public class TaskItem extends CmpTask<Object> {
    private int priority;

    public TaskItem(String group, String tag, Runnable runnable) {
        super(group, tag, runnable, false);
    }

    public TaskItem(String group, String tag, Runnable runnable, boolean isPriority) {
        super(group, tag, runnable, isPriority);
        this.priority = isPriority ? 1 : 0;
    }

    /** A higher priority runs before lower ones waiting in the same pool. */
    public TaskItem setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriorityLevel() {
        return priority;
    }

    @Override
    public int compareTo(CmpTask other) {
        int otherPriority = other instanceof TaskItem ? ((TaskItem) other).priority : (other.isPriority() ? 1 : 0);
        return Integer.compare(otherPriority, priority);
    }
}
