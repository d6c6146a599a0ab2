package com.oblatia.sdk.common.task.priority;

import com.oblatia.sdk.common.task.TaskMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Decides what a task message (a state change) does to the waiting tasks.
 */
public interface PriorityPolicy {
    void onTaskMessage(TaskMessage message, ConcurrentHashMap<String, PriorityGroup> groups);
}
