/*
 * Executor callback that stamps task status and reports completion: running sets status 3, while
 * success or failure sets 4 and then calls the server's onTaskComplete with true or false;
 * submission does nothing.
 */
package com.oblatia.sdk.common.task;

import com.oblatia.sdk.common.task.task.CmpTask;

/**
 * 
 * 任务服务回调函数集合, 用于获取任务执行情况,任务执行成功等
 * 
 */
class ServerExecuteCallback implements TaskServer.ExecuteCallback {
	final TaskServer server;

	ServerExecuteCallback(TaskServer server) {
		this.server = server;
	}

	@Override
	public void onRunning(CmpTask task) {
		task.setStatus(3);
	}

	@Override
	public void onFailure(CmpTask task) {
		task.setStatus(4);
		server.onTaskComplete(task, false);
	}

	@Override
	public void onSuccess(CmpTask task) {
		task.setStatus(4);
		server.onTaskComplete(task, true);
	}

	@Override
	public void onSubmit(final CmpTask task) {
	}
}
