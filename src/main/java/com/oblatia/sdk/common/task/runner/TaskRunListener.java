package com.oblatia.sdk.common.task.runner;

/**
 * Told on the main thread before a task runs and after it finished.
 */
public interface TaskRunListener {
    void beforeRun(BaseTask task);

    void postRun(BaseTask task);
}
