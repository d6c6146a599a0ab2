package com.velnenex.sdk.common.task.model;

import com.oblatia.sdk.common.task.task.RunnableTask;

/**
 * A job for the TaskManager pools, with its group and tag.
 */
public class TaskItem extends RunnableTask {

    public TaskItem(String group, String tag, Runnable runnable) {
        super(group, tag, runnable);
    }
}
