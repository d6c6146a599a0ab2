/*
 * Thread pool that runs CmpTask objects directly as their own futures and reports each stage to a
 * TaskServer.ExecuteCallback. newTaskFor returns the submitted task itself, so submit, execute and
 * the before and after hooks all see the same CmpTask and can cast to it; any other Runnable fails
 * those casts. Submission calls onSubmit, the start of a run calls onRunning, and after a run the
 * task's result is read to choose onSuccess or onFailure.
 */
package com.oblatia.sdk.common.task;

import android.os.Build;

import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskPoolExecutor extends ThreadPoolExecutor {
	private final static String TAG = "TaskPoolExecutor";
	private TaskServer.ExecuteCallback callback;

	public TaskPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
			RejectedExecutionHandler handler, TaskServer.ExecuteCallback callback) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory, handler);
		this.callback = callback;
	}

	public Future<?> submitCmpTask(CmpTask task) {
		// On older platform levels, the steps of submit are done by hand: null check, wrap through
		// newTaskFor, then execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return super.submit(task);
		} else {
			if (task == null)
				throw new NullPointerException();
			RunnableFuture<Void> ftask = newTaskFor(task, null);
			execute(ftask);
			return ftask;
		}

	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		handleAfterExecute(r, t);
	}

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		CmpTask task = (CmpTask) r;
		if (task == null) {
			LogUtils.debug(TAG, "beforeExecute  task is null");
		} else {
			callback.onRunning(task);
		}
	}

	@Override
	public void execute(Runnable command) {
		// onSubmit comes only after super.execute returns, so if the rejection handler throws,
		// onSubmit is skipped.
		super.execute(command);
		CmpTask task = (CmpTask) command;
		callback.onSubmit(task);
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
		return (CmpTask) runnable;
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		return (CmpTask) callable;
	}
	
	
	/**
	 * Future-style tasks capture their own exceptions, so the outcome is read through get(), which
	 * the finished task answers at once. Normal completion gives onSuccess, the cause of an
	 * ExecutionException gives onFailure, and cancellation returns without any callback.
	 */
	private void handleAfterExecute(Runnable r, Throwable throwable){
		if (throwable == null && r instanceof CmpTask) {

			CmpTask task = (CmpTask) r;
			LogUtils.debug(TAG, task.toString());
			try {
				task.get();
				callback.onSuccess(task);
			} catch (CancellationException ce) {
				LogUtils.debug(TAG, ce.getMessage());
				return;
				// 对于被撤销的任务，其isCancelled为true，cancel之后抛出该异常
			} catch (ExecutionException ee) {
				throwable = ee.getCause(); // 调用中抛出的异常.
			} catch (InterruptedException ie) {
				// An interrupt restores the thread's flag; with no throwable set, neither success
				// nor failure is reported.
				Thread.currentThread().interrupt(); // 恢复中断状态.
			} catch (Throwable throwable1) {
				LogUtils.debug(TAG, throwable1.getMessage()); // 未捕获的异常.
			}

			if (throwable != null) {
				callback.onFailure(task);
				LogUtils.error(TAG, "task " + task.getGroup() + "  " + task.getTag() + " afterExecute  ex: ", throwable);
			}
		}
	}

}
