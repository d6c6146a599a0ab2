/*
 * Connects a CmpTask's hooks to a WorkRunnable: beforeRun passes the task's data to onSuccess, and
 * postRun passes the same data to onFailure.
 */
package com.velnenex.calendar.controller;

import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.TaskMiniExt;

class WorkRunnableCallback implements TaskMiniExt {
    final CalendarThreadController controller;
    final CalendarThreadController.WorkRunnable runnable;

    WorkRunnableCallback(CalendarThreadController controller, CalendarThreadController.WorkRunnable runnable) {
        this.controller = controller;
        this.runnable = runnable;
    }

    @Override
    public void beforeRun(CmpTask cmpTask) {
        runnable.onSuccess(cmpTask.getData());
    }

    @Override
    public void postRun(CmpTask cmpTask) {
        runnable.onFailure(cmpTask.getData());
    }
}
