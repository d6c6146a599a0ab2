package com.oblatia.sdk.common.task.priority;

import com.oblatia.sdk.common.task.task.CmpTask;

import java.util.concurrent.Future;

/**
 * A task waiting or running in a pool, with the future the pool gave it.
 */
public class PriorityEntry {
    public final CmpTask task;
    public Future<?> future;

    public PriorityEntry(CmpTask task, Future<?> future) {
        this.task = task;
        this.future = future;
    }
}
