package com.oblatia.sdk.common.task.runner;

import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.TaskMiniExt;
import com.velnenex.sdk.common.task.model.TaskItem;

/**
 * A job of a module (the group) and a method (the tag); build() makes the pool task, whose run
 * listener hears before and after it runs.
 */
public class BaseTask {
    private final String module;
    private final String method;
    private final Runnable runnable;
    private TaskRunListener runListener;

    public BaseTask(String module, String method, Runnable runnable) {
        this.module = module;
        this.method = method;
        this.runnable = runnable;
    }

    public String getModule() {
        return module;
    }

    public String getMethod() {
        return method;
    }

    public BaseTask setRunListener(TaskRunListener runListener) {
        this.runListener = runListener;
        return this;
    }

    public TaskItem build() {
        TaskItem item = new TaskItem(module, method, runnable);
        final TaskRunListener listener = runListener;
        if (listener != null) {
            item.setCallback(new TaskMiniExt() {
                @Override
                public void beforeRun(CmpTask task) {
                    listener.beforeRun(BaseTask.this);
                }

                @Override
                public void postRun(CmpTask task) {
                    listener.postRun(BaseTask.this);
                }
            });
        }
        return item;
    }
}
