package com.oblatia.sdk.common.taskold;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a task on a background thread and hands its result back on the main thread.
 * The "loading" variants show a progress dialog over the activity while the task runs.
 */
public class ThreadUtil {
    private static final String TAG = "ThreadUtil";

    /** A background task: onExcute runs off the main thread, onFinish on it with the result. */
    public interface ITasker {
        Object onExcute();

        void onFinish(Object result);
    }

    /** Like ITasker, with the result handed to callback. */
    public interface Callback {
        Object onExcute();

        void callback(Object result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadUtil-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private static void submit(final Context context, final boolean showLoading, final String message,
                               final ITasker tasker) {
        if (tasker == null) {
            return;
        }
        final ProgressDialog[] dialog = new ProgressDialog[1];
        if (showLoading && context instanceof Activity) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        dialog[0] = ProgressDialog.show(activity, null, message == null ? "" : message, true, false);
                    } catch (Exception e) {
                        Log.w(TAG, "loading dialog", e);
                    }
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    result = tasker.onExcute();
                } catch (Throwable t) {
                    Log.e(TAG, "task failed", t);
                }
                final Object finalResult = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog[0] != null) {
                            try {
                                dialog[0].dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                        tasker.onFinish(finalResult);
                    }
                });
            }
        });
    }

    private static ITasker wrap(final Runnable runnable) {
        return new ITasker() {
            @Override
            public Object onExcute() {
                runnable.run();
                return null;
            }

            @Override
            public void onFinish(Object result) {
            }
        };
    }

    private static ITasker wrap(final Callback callback) {
        return new ITasker() {
            @Override
            public Object onExcute() {
                return callback.onExcute();
            }

            @Override
            public void onFinish(Object result) {
                callback.callback(result);
            }
        };
    }

    public static void addTask(Context context, ITasker tasker) {
        submit(context, false, "", tasker);
    }

    public static void addTask(Context context, String message, ITasker tasker) {
        submit(context, false, message, tasker);
    }

    public static void addTask(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void addTask(Context context, Runnable runnable) {
        submit(context, false, "", wrap(runnable));
    }

    public static void addTask(Context context, String message, Runnable runnable) {
        submit(context, false, message, wrap(runnable));
    }

    public static void addTaskWithTag(Context context, String tag, ITasker tasker) {
        submit(context, false, "", tasker);
    }

    public static void addTaskForLoading(Context context, String message, ITasker tasker) {
        submit(context, true, message, tasker);
    }

    public static void addTaskWithLoading(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void runTask(Context context, ITasker tasker) {
        submit(context, false, "", tasker);
    }

    public static void runTask(Context context, String message, ITasker tasker) {
        submit(context, false, message, tasker);
    }

    public static void runTask(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void runBackgroundTask(Context context, ITasker tasker) {
        submit(context, false, "", tasker);
    }

    public static void runTaskWithMessage(Context context, String message, ITasker tasker) {
        submit(context, false, message, tasker);
    }

    public static void runTaskWithOption(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void runTaskWithLoadingOption(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void runTaskWithLoading(Context context, String message, ITasker tasker) {
        submit(context, true, message, tasker);
    }

    public static void runTaskWithLoading(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void runWithLoading(Context context, String message, ITasker tasker) {
        submit(context, true, message, tasker);
    }

    public static void runWithLoading(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void runInBackground(Context context, boolean showLoading, String message, Callback callback) {
        submit(context, showLoading, message, wrap(callback));
    }

    public static void execute(Context context, ITasker tasker) {
        submit(context, false, "", tasker);
    }

    public static void execute(Context context, String message, ITasker tasker) {
        submit(context, false, message, tasker);
    }

    public static void executeTask(Context context, String message, ITasker tasker) {
        submit(context, false, message, tasker);
    }

    public static void executeTaskWithDialog(Context context, boolean showLoading, String message, ITasker tasker) {
        submit(context, showLoading, message, tasker);
    }

    public static void executeWithLoading(Context context, boolean showLoading, String message, Runnable runnable) {
        submit(context, showLoading, message, wrap(runnable));
    }
}
