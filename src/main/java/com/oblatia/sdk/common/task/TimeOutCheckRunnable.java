/*
 * Loop body for the watchdog: while the checker's running flag is set, it runs checkTimeouts and
 * then waits on the checker's condition, which start signals; an interrupt is logged and the loop
 * continues.
 */
package com.oblatia.sdk.common.task;

import com.oblatia.sdk.core.LogUtils;

/**
 * 超时检测的Runnable.
 */
class TimeOutCheckRunnable implements Runnable {

	final TaskTimeOutChecker checker;

	TimeOutCheckRunnable(TaskTimeOutChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		while (TaskTimeOutChecker.running) {
			LogUtils.debug("TaskTimeOutChecker", "TaskTimeOutChecker working-----");
			try {
				checker.checkTimeouts();
				checker.condition.await();

			} catch (InterruptedException e) {
				LogUtils.error("TaskTimeOutChecker", e.getMessage());
			}
		}

	}

}
