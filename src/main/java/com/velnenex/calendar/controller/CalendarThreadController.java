/*
 * Runs named, grouped work items through the task manager inherited from LgController and keeps
 * every submitted task so they can all be cancelled together. submitRunnable wraps a WorkRunnable
 * in a one-shot RunnableTask with a WorkRunnableCallback, submits it and records it. cancelAll
 * cancels each recorded task and empties the record.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.RunnableTask;
import com.oblatia.sdk.common.task.task.RunnableTaskBuilder;
import com.velnenex.period.base.LgController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CalendarThreadController extends LgController {

    @Inject
    public CalendarThreadController() {
    }


    /**
     * Entries are removed only by cancelAll, not when a task completes.
     */
    private List<CmpTask> tasks = new ArrayList<>();

    public void submitRunnable(final WorkRunnable task) {
        WorkRunnableCallback callback = new WorkRunnableCallback(this, task);
        // The WorkRunnable's private name and group are reachable here because it is a nested
        // class; setRepeat(false) makes the task run once.
        RunnableTask cmpTask = new RunnableTaskBuilder(task.name, task.group, task).setCallback(callback).setRepeat(false).build();
        submitTask(cmpTask);
        tasks.add(cmpTask);
    }

    /**
     * 取消并清空所有已提交的任务
     */
    public void cancelAll() {
        if (tasks.isEmpty()) {
            return;
        }
        for (CmpTask task : tasks) {
            taskManager.cancel(task);
        }
        tasks.clear();
    }

    /**
     * 带分组与名称的任务
     */
    public abstract static class WorkRunnable implements Runnable {

        private String group;
        private String name;

        public WorkRunnable(String group, String name) {
            this.group = group;
            this.name = name;
        }

        public abstract void onSuccess(String entityName);

        public abstract void onFailure(String entityName);

    }

}
