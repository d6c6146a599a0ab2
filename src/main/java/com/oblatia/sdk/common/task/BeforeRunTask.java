/*
 * Runnable that, when run on whatever thread it is posted to, calls beforeRun on the task's own
 * callback with that task.
 */
package com.oblatia.sdk.common.task;

import com.oblatia.sdk.common.task.task.CmpTask;

/**
 * Before执行器Task
 * 
 */
class BeforeRunTask implements Runnable {
	final TaskServer server;
	final CmpTask task;

	BeforeRunTask(TaskServer server, CmpTask task) {
		this.server = server;
		this.task = task;
	}

	@Override
	public void run() {
		task.getCallback().beforeRun(task);
	}
}
