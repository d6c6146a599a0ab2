/*
 * Runnable that, when run on whatever thread it is posted to, calls postRun on the task's own
 * callback with that task.
 */
package com.oblatia.sdk.common.task;

import com.oblatia.sdk.common.task.task.CmpTask;

/**
 * 任务执行完毕后的回调
 * 
 */
class PostRunTask implements Runnable {

	final TaskServer server;
	final CmpTask task;

	PostRunTask(TaskServer server, CmpTask task) {
		this.server = server;
		this.task = task;
	}

	@Override
	public void run() {
		task.getCallback().postRun(task);
	}
}
