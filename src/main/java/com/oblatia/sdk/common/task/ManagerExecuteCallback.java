package com.oblatia.sdk.common.task;

import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

/**
 * The TaskManager's view of its pools: logs how each task ended.
 */
class ManagerExecuteCallback implements TaskServer.ExecuteCallback {
    final TaskManager manager;

    ManagerExecuteCallback(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRunning(CmpTask task) {
    }

    @Override
    public void onFailure(CmpTask task) {
        LogUtils.debug("TaskManagerNew", "task failed: " + task);
    }

    @Override
    public void onSuccess(CmpTask task) {
        LogUtils.debug("TaskManagerNew", "task done: " + task);
    }

    @Override
    public void onSubmit(CmpTask task) {
    }
}
