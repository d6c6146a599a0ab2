package com.oblatia.sdk.common.task.priority;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The tasks of one group that are waiting or running.
 */
public class PriorityGroup {
    public final String name;
    public final List<PriorityEntry> waitingTasks = new CopyOnWriteArrayList<>();

    public PriorityGroup(String name) {
        this.name = name;
    }
}
