package com.oblatia.sdk.common.task.task;

import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A task of the TaskManager pools: a FutureTask with a group and a tag, a priority, an optional
 * serial mode (tasks of one group run one after another) and a status
 * (0 new, 1 submitted, 2 waiting, 3 running, 4 done, 5 timed out).
 */
public class CmpTask<T> extends FutureTask<T> implements Comparable<CmpTask> {
    public static final int STATUS_NEW = 0;
    public static final int STATUS_SUBMITTED = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_RUNNING = 3;
    public static final int STATUS_DONE = 4;
    public static final int STATUS_TIMEOUT = 5;

    private final String group;
    private final String tag;
    private final boolean priority;
    private boolean serial;
    private volatile int status = STATUS_NEW;
    private long startTime;
    private TaskMiniExt callback;

    public CmpTask(String group, String tag, Runnable runnable, boolean priority) {
        super(runnable, null);
        this.group = group;
        this.tag = tag;
        this.priority = priority;
    }

    public CmpTask(String group, String tag, Callable<T> callable, boolean priority) {
        super(callable);
        this.group = group;
        this.tag = tag;
        this.priority = priority;
    }

    public static long currentTime() {
        return SystemClock.uptimeMillis();
    }

    public String getGroup() {
        return group;
    }

    public String getTag() {
        return tag;
    }

    /** The name the task carries (its tag). */
    public String getData() {
        return tag;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isSerial() {
        return serial;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_RUNNING) {
            startTime = currentTime();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public TaskMiniExt getCallback() {
        return callback;
    }

    public void setCallback(TaskMiniExt callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (startTime == 0) {
            startTime = currentTime();
        }
        super.run();
    }

    /** Priority tasks first. */
    @Override
    public int compareTo(CmpTask other) {
        if (priority == other.priority) {
            return 0;
        }
        return priority ? -1 : 1;
    }

    @Override
    public String toString() {
        return "CmpTask{group=" + group + ", tag=" + tag + ", status=" + status + "}";
    }
}
