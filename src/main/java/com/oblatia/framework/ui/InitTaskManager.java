package com.oblatia.framework.ui;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.sdk.common.task.TaskManager;

/**
 * Runs the init tasks FrameworkInit posts: synchronized ones on the main thread, the others on the
 * "opt" task queue; a delayed one waits until the first frames are drawn (DELAY_MS).
 */
public class InitTaskManager {

    private static final long DELAY_MS = 3000L;
    private static final InitTaskManager INSTANCE = new InitTaskManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;

    public static InitTaskManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @param isX5Loaded     the task needs the X5 web core; it runs like the others
     * @param isSynchronized run on the main thread
     * @param delay          run after DELAY_MS instead of at once
     */
    public void post(boolean isX5Loaded, boolean isSynchronized, boolean delay, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Runnable task = () -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        if (isSynchronized) {
            if (delay) {
                mainHandler.postDelayed(task, DELAY_MS);
            } else {
                mainHandler.post(task);
            }
        } else if (delay) {
            mainHandler.postDelayed(() -> TaskManager.getInstance().submitTask("opt", task), DELAY_MS);
        } else {
            TaskManager.getInstance().submitTask("opt", task);
        }
    }
}
