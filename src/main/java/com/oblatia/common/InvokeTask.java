/*
 * Adapts a Kotlin Function0 to Runnable, invoking the action once per run call.
 */
package com.oblatia.common;

import kotlin.jvm.functions.Function0;

/**
 * 执行任务
 */
final class InvokeTask implements Runnable {
    @Override
    public void run() {
        this.action.invoke();
    }

    InvokeTask(Function0 action) {
        this.action = action;
    }
    final Function0 action;
}
