package com.oblatia.sdk.common.taskold;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Figures of the old task pool ({@link ThreadUtil}).
 */
public class LegacyTaskManager {

    /** The number of threads the old pool runs tasks on right now. */
    public static int getThreadCount() {
        ExecutorService executor = ThreadUtil.getExecutor();
        if (executor instanceof ThreadPoolExecutor) {
            return ((ThreadPoolExecutor) executor).getActiveCount();
        }
        return 0;
    }
}
