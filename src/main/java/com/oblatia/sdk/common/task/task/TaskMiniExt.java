package com.oblatia.sdk.common.task.task;

/**
 * Hooks of a task: beforeRun on the main thread before it runs, postRun after it finished.
 */
public interface TaskMiniExt {
    void beforeRun(CmpTask task);

    void postRun(CmpTask task);
}
