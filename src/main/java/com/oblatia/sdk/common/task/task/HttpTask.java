package com.oblatia.sdk.common.task.task;

/**
 * A task that runs a network job.
 */
public class HttpTask extends CmpTask<Object> {

    public HttpTask(String group, String tag, AbstractHttpRunnable runnable) {
        super(group, tag, runnable, false);
    }

    public HttpTask(String group, String tag, AbstractHttpRunnable runnable, boolean isPriority) {
        super(group, tag, runnable, isPriority);
    }
}
