package com.oblatia.sdk.common.task.priority;

import com.oblatia.sdk.common.task.TaskMessage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Drops the finished and cancelled entries of the group the message names (its info).
 */
public class DefaultPriorityPolicy implements PriorityPolicy {

    @Override
    public void onTaskMessage(TaskMessage message, ConcurrentHashMap<String, PriorityGroup> groups) {
        if (message == null || message.getCode() != TaskMessage.STATE_FINISHED || groups == null) {
            return;
        }
        PriorityGroup group = message.getInfo() == null ? null : groups.get(message.getInfo());
        if (group == null) {
            return;
        }
        for (PriorityEntry entry : group.waitingTasks) {
            if (entry.future != null && entry.future.isDone()) {
                group.waitingTasks.remove(entry);
            }
        }
    }
}
