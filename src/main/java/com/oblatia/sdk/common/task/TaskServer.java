package com.oblatia.sdk.common.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.oblatia.sdk.common.task.priority.PriorityEntry;
import com.oblatia.sdk.common.task.priority.PriorityGroup;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One pool of the TaskManager: runs CmpTasks on a {@link TaskPoolExecutor}, keeps the waiting and
 * running tasks by group (so a group or a tag can be cancelled), calls a task's beforeRun and
 * postRun hooks on the main thread and tells the owner when a task finished.
 */
public class TaskServer {
    private static final String TAG = "TaskServer";
    private static final AtomicLong KEY_COUNTER = new AtomicLong();

    /** Told about each task of a pool. */
    public interface ExecuteCallback {
        void onRunning(CmpTask task);

        void onFailure(CmpTask task);

        void onSuccess(CmpTask task);

        void onSubmit(CmpTask task);
    }

    protected final ConcurrentHashMap<String, PriorityGroup> taskGroups = new ConcurrentHashMap<>();
    protected Handler workHandler;
    protected Handler mainHandler;
    protected TaskPoolExecutor executor;
    private ExecuteCallback ownerCallback;

    public TaskServer(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, ExecuteCallback callback) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        this.ownerCallback = callback;
    }

    public TaskServer(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                      BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                      RejectedExecutionHandler handler) {
        initHandlers();
        executor = new TaskPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory, handler, new ServerExecuteCallback(this));
    }

    protected void initHandlers() {
        ServerHandler callback = new ServerHandler("task-server-handler-thread");
        callback.start();
        workHandler = new Handler(callback.getLooper(), callback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public TaskPoolExecutor getExecutor() {
        return executor;
    }

    public static String buildKey(String type) {
        return (type == null ? "task" : type) + "-" + KEY_COUNTER.incrementAndGet();
    }

    public void submitTask(CmpTask task) {
        PriorityGroup group = groupOf(task.getGroup());
        PriorityEntry entry = new PriorityEntry(task, null);
        group.waitingTasks.add(entry);
        task.setStatus(CmpTask.STATUS_SUBMITTED);
        if (task.getCallback() != null) {
            mainHandler.post(new BeforeRunTask(this, task));
        }
        try {
            Future<?> future = executor.submitCmpTask(task);
            entry.future = future;
            if (task.getStatus() == CmpTask.STATUS_SUBMITTED) {
                task.setStatus(CmpTask.STATUS_WAITING);
            }
        } catch (RuntimeException e) {
            group.waitingTasks.remove(entry);
            LogUtils.error(TAG, "task " + task.getGroup() + " " + task.getTag() + " rejected", e);
            throw e;
        }
    }

    public void submitDelayed(final CmpTask task, long delayMillis) {
        workHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitTask(task);
            }
        }, delayMillis);
    }

    private PriorityGroup groupOf(String name) {
        String key = name == null ? "" : name;
        PriorityGroup group = taskGroups.get(key);
        if (group == null) {
            group = new PriorityGroup(key);
            PriorityGroup old = taskGroups.putIfAbsent(key, group);
            if (old != null) {
                group = old;
            }
        }
        return group;
    }

    public boolean containsTask(String group, String tag) {
        PriorityGroup priorityGroup = taskGroups.get(group == null ? "" : group);
        if (priorityGroup == null) {
            return false;
        }
        for (PriorityEntry entry : priorityGroup.waitingTasks) {
            if (tag == null || tag.equals(entry.task.getTag())) {
                return true;
            }
        }
        return false;
    }

    /** Cancels the tasks of the group with that tag (every task of the group for a null tag). */
    public boolean removeTask(String group, String tag) {
        PriorityGroup priorityGroup = taskGroups.get(group == null ? "" : group);
        if (priorityGroup == null) {
            return false;
        }
        boolean removed = false;
        for (PriorityEntry entry : priorityGroup.waitingTasks) {
            if (tag == null || tag.equals(entry.task.getTag())) {
                entry.task.cancel(false);
                executor.remove(entry.task);
                priorityGroup.waitingTasks.remove(entry);
                removed = true;
            }
        }
        return removed;
    }

    public List<PriorityEntry> getGroupTasks(String group) {
        PriorityGroup priorityGroup = taskGroups.get(group == null ? "" : group);
        return priorityGroup == null ? null : new ArrayList<>(priorityGroup.waitingTasks);
    }

    /** Called by the pool when a task finished. */
    public void onTaskComplete(CmpTask task, boolean success) {
        PriorityGroup group = taskGroups.get(task.getGroup() == null ? "" : task.getGroup());
        if (group != null) {
            for (PriorityEntry entry : group.waitingTasks) {
                if (entry.task == task) {
                    group.waitingTasks.remove(entry);
                }
            }
        }
        if (task.getCallback() != null) {
            mainHandler.post(new PostRunTask(this, task));
        }
        workHandler.sendMessage(workHandler.obtainMessage(2,
                new TaskMessage(TaskMessage.STATE_FINISHED, task.getGroup())));
        if (ownerCallback != null) {
            if (success) {
                ownerCallback.onSuccess(task);
            } else {
                ownerCallback.onFailure(task);
            }
        }
    }

    /** The thread of a pool's own messages: 1 a task timed out, 2 a TaskMessage. */
    public class ServerHandler extends HandlerThread implements Handler.Callback {
        public ServerHandler(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj instanceof CmpTask) {
                CmpTask task = (CmpTask) msg.obj;
                LogUtils.error(TAG, task.getGroup() + "::" + task.getTag() + " timed out");
            }
            return false;
        }
    }
}
