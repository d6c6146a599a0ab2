/*
 * Periodic watchdog over a shared map of task groups that flags serial tasks left in a group's
 * waiting list for more than five minutes. start schedules TimeOutCheckRunnable on a single-thread
 * scheduler every 4 seconds, or signals the condition when the checker is already marked running.
 * Each check walks every group's waiting entries, stamps timed-out tasks and posts them to the
 * given handler. The running flag is cleared when no group has waiting entries, which ends the
 * runnable's loop.
 */
package com.oblatia.sdk.common.task;

import android.os.Handler;

import com.oblatia.sdk.common.task.priority.PriorityEntry;
import com.oblatia.sdk.common.task.priority.PriorityGroup;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.core.LogUtils;

import java.util.AbstractMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * TaskManager的超时监听类（定时检测Task运行时间状态）
 * 
 */
public class TaskTimeOutChecker {

    /**
     * TimeOutCheckRunnable loops while this is true; writes go through setRunning under the class
     * lock.
     */
    static volatile boolean running;

    // 超时检测定时器，定时间隔4s检测一次任务状态
    private ScheduledExecutorService scheduler;

    private ScheduledFuture<?> checkFuture;

    private static final long CHECK_INTERVAL_SECONDS = 4;

    // 超时时间定义
    // 超时时间为5分钟
    public static final long TIMEOUT_MS = 300000L;

    /**
     * The owner's own map, held by reference, so each pass sees entries added or removed since the
     * last one.
     */
    private ConcurrentHashMap<String, PriorityGroup> taskGroups;

    private Runnable checkRunnable;

    private Handler handler;

    private ReentrantLock lock;

    Condition condition;

    public TaskTimeOutChecker(ConcurrentHashMap<String, PriorityGroup> taskGroups, Handler handler) {
        checkRunnable = new TimeOutCheckRunnable(this);
        this.taskGroups = taskGroups;
        this.handler = handler;
        lock = new ReentrantLock();
        condition = lock.newCondition();
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 检测是否有超时的串行Task，超时则通过Handler发送通知。
     * 没有待检测的任务时结束检测。
     */
    public void checkTimeouts() {
        // 通过taskGroup Map取出全部待检测的Task
        if (taskGroups == null || taskGroups.size() == 0) {
            setRunning(false);
            return;
        }
        // Stays true only if every group's waiting list is null or empty, which stops further
        // checking.
        boolean allEmpty = true;
        // 1. 取出所有等待中的任务
        for (String key : ((AbstractMap<String, PriorityGroup>) taskGroups).keySet()) {
            PriorityGroup taskGroup = taskGroups.get(key);
            List<PriorityEntry> waitingTaskList = taskGroup.waitingTasks;
            if (waitingTaskList != null && waitingTaskList.size()>0) {
                allEmpty = false;
                for (PriorityEntry waitingTaskEntry : waitingTaskList) {
                    CmpTask waitingTask = waitingTaskEntry.task;
                    //isSerial决定是否开启超时检测（blocked检测）
                    if (waitingTask.isSerial() && isTimedOut(waitingTask)) {
                        // A finished future with a stale status gets status 4, and an unfinished
                        // one gets 5. In both cases a message with what 1 and the task as obj goes
                        // to the handler, and it is sent again on each pass while the entry stays
                        // listed.
                        if (waitingTaskEntry.future.isDone()) {
                            // 任务已完成，但状态未更新
                            waitingTask.setStatus(4);
                            LogUtils.error(TAG, "Task has Finished!!!!BUT status is ERROR!!!!!!!");
                        } else {
                            waitingTask.setStatus(5);
                        }
                        LogUtils.error(TAG, waitingTask.getGroup() + "::" + waitingTask.getTag() + ":::task running timeout!!!!!");
                        handler.sendMessage(handler
                                .obtainMessage(1, 0, 0, waitingTask));
                    }
                }
            }
        }
        if(allEmpty) {
            //所有List都为空时，结束定时器中的Task
            setRunning(false);
        }
    }

    public void stop() {
        setRunning(false);
    }

    public void start() {
        if (!running) {
            // Cancelling the earlier schedule keeps this method from stacking periodic checks; the
            // first run starts without delay.
            if (checkFuture != null) {
                checkFuture.cancel(false);
            }
            checkFuture = scheduler.scheduleAtFixedRate(checkRunnable, 0, CHECK_INTERVAL_SECONDS,
                    TimeUnit.SECONDS);
        } else {
            // When already running, this wakes the loop waiting on the condition instead of
            // scheduling again.
            lock.lock();
            try {
                condition.signal();
            } finally {
                lock.unlock();
            }
            LogUtils.debug(TAG, "TaskTimeOutChecker is already working~");
        }
    }

    private void setRunning(boolean flag) {
        synchronized (TaskTimeOutChecker.class) {
            running = flag;
        }
    }

    /**
     * 任务是否超时
     *
     * @param task
     * @return
     */
    private boolean isTimedOut(CmpTask task) {

        // The comparison is strict: with a start time of 1000 ms, a current time of 301000 is not
        // yet a timeout, but 301001 is.
        return (CmpTask.currentTime() - task.getStartTime()) > TIMEOUT_MS;
    }

    private static final String TAG = "TaskTimeOutChecker";
}
