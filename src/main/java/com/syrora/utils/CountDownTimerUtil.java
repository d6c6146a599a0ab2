package com.syrora.utils;

/**
 * A countdown: onTick is called every interval until the total time has passed or cancel is
 * called. Subclasses say what a tick and the end do.
 */
public abstract class CountDownTimerUtil {

    private static final int MSG_TICK = 1;
    private static final int MSG_CANCEL = 2;

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    boolean cancelled;
    private final CountDownHandler handler;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.handler = new CountDownHandler(this);
    }

    public final synchronized CountDownTimerUtil start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = System.currentTimeMillis() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public final synchronized void cancel() {
        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_CANCEL));
    }

    /**
     * One tick: tells the time left, or finishes when it has run out, and schedules the next
     * tick.
     */
    final synchronized void onTick() {
        long millisLeft = stopTimeInFuture - System.currentTimeMillis();
        if (millisLeft <= 0) {
            onFinish();
            return;
        }
        onTick(millisLeft);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), Math.min(countDownInterval, millisLeft));
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
