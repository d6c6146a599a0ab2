/*
 * Counts two kinds of events from a start time and resets both counts once the app has stayed in
 * the background for RESET_INTERVAL. The single instance registers with AppStatusMonitor on
 * construction. onBackground schedules resetTask, and onForeground cancels it if it is still
 * pending, so a background stay shorter than the interval leaves the counts and the start time
 * unchanged. The counters are AtomicIntegers, so increments from several threads are not lost.
 */
package com.alibaba.analytics.core.stat;

import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.TaskExecutor;
import com.alibaba.appmonitor.lifecycle.AppStatusMonitor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class UsageCounter implements AppStatusMonitor.AppStatusListener {
    private static UsageCounter instance = new UsageCounter();
    /**
     * 多长时间重置计数
     */
    private static long RESET_INTERVAL = 5 * 60 * 1000;
    /**
     * 开始统计时间
     */
    private long startTime = System.currentTimeMillis();

    private ScheduledFuture resetFuture = null;

    private final AtomicInteger firstCounter = new AtomicInteger(0);
    private final AtomicInteger secondCounter = new AtomicInteger(0);

    private UsageCounter() {
        this.startTime = System.currentTimeMillis();
        AppStatusMonitor.register(this);
    }

    @Override
    public void onBackground() {
        Logger.d();
        // The returned future is kept so that onForeground can cancel the pending reset. For
        // example, going to the background and returning after two minutes keeps the counts.
        resetFuture = TaskExecutor.getInstance().schedule(resetFuture, resetTask, RESET_INTERVAL);
    }

    @Override
    public void onForeground() {
        if (resetFuture != null && !resetFuture.isDone()) {
            // The isDone check skips a reset that has already finished; passing true allows a
            // running reset to be interrupted.
            resetFuture.cancel(true);
        }
    }

    public long incrementFirstCounter() {
        // Returns the new count. Past Integer.MAX_VALUE the count wraps to a negative value before
        // it is widened to long.
        return firstCounter.incrementAndGet();
    }

    public long incrementSecondCounter() {
        return secondCounter.incrementAndGet();
    }

    public long getStartTime() {
        return startTime;
    }

    public static UsageCounter getInstance() {
        return instance;
    }

    private Runnable resetTask = new Runnable() {

        @Override
        public void run() {
            // The start time moves to the moment of the reset, so it marks the start of the
            // current counting window.
            startTime = System.currentTimeMillis();
            firstCounter.set(0);
            secondCounter.set(0);
        }

    };

}
