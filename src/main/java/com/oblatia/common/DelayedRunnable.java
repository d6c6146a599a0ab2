/*
 * Wraps an action so that each run invokes it and then reposts itself on HqppController's handler
 * after intervalMs, so a single post keeps it repeating.
 */
package com.oblatia.common;

import kotlin.jvm.functions.Function0;

/**
 * 周期任务:执行后按间隔再次投递自身
 */
public final class DelayedRunnable implements Runnable {

    @Override
    public void run() {
        this.action.invoke();
        // The repost comes after the action, so an exception thrown by the action ends the
        // repetition.
        HqppController.getHandler(HqppController.INSTANCE).postDelayed(this, this.intervalMs);
    }

    DelayedRunnable(Function0 action, long intervalMs) {
        this.action = action;
        this.intervalMs = intervalMs;
    }

    final Function0 action;
    final long intervalMs;

}
