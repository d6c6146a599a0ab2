package com.oblatia.sdk.common.taskold;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background tasks with a result handed back on the main thread (see {@link ThreadUtil}),
 * and delayed jobs.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /** onExcute runs in the background, onFinish on the main thread with its result. */
    public interface TaskCallback extends ThreadUtil.ITasker {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Context context, TaskCallback callback) {
        ThreadUtil.addTask(context, callback);
    }

    public static void execute(Context context, String message, TaskCallback callback) {
        ThreadUtil.addTask(context, message, callback);
    }

    public static void submit(Context context, TaskCallback callback) {
        ThreadUtil.addTask(context, callback);
    }

    public static void submitWithLoading(Context context, String message, TaskCallback callback) {
        ThreadUtil.addTaskForLoading(context, message, callback);
    }

    public static void executeWithLoading(Context context, String message, TaskCallback callback) {
        ThreadUtil.addTaskForLoading(context, message, callback);
    }

    /** Cancels previous (when still waiting) and runs task after delayMillis. */
    public Future<?> schedule(Future<?> previous, Runnable task, long delayMillis) {
        if (previous != null && !previous.isDone()) {
            previous.cancel(false);
        }
        return scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
