package com.oblatia.sdk.common.task.priority;

import android.os.Handler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a pool's queue, its task groups and the policy applied to task messages.
 */
public class PriorityDispatcher {
    private final BlockingQueue<Runnable> queue;
    private final ConcurrentHashMap<String, PriorityGroup> taskGroups;
    private final Handler handler;
    private PriorityPolicy policy = new DefaultPriorityPolicy();

    public PriorityDispatcher(BlockingQueue<Runnable> queue, ConcurrentHashMap<String, PriorityGroup> taskGroups,
                              Handler handler) {
        this.queue = queue;
        this.taskGroups = taskGroups;
        this.handler = handler;
    }

    public PriorityPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(PriorityPolicy policy) {
        this.policy = policy;
    }

    public ConcurrentHashMap<String, PriorityGroup> getTaskGroups() {
        return taskGroups;
    }

    public BlockingQueue<Runnable> getQueue() {
        return queue;
    }

    public Handler getHandler() {
        return handler;
    }
}
