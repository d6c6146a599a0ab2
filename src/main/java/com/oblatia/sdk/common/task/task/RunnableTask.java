package com.oblatia.sdk.common.task.task;

import com.velnenex.sdk.common.task.model.TaskItem;

/**
 * A task that runs a Runnable.
 */
public class RunnableTask extends TaskItem {
    private boolean repeat;
    private boolean enabled = true;

    public RunnableTask(String group, String tag, Runnable runnable) {
        super(group, tag, runnable);
    }

    public RunnableTask(String group, String tag, Runnable runnable, boolean isPriority) {
        super(group, tag, runnable, isPriority);
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (enabled) {
            super.run();
        } else {
            cancel(false);
        }
    }
}
