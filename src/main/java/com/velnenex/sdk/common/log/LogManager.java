package com.velnenex.sdk.common.log;

import com.oblatia.sdk.core.LogUtils;

/**
 * Lifecycle of the log capture: release() stops the log process when one runs.
 */
public class LogManager {

    public static void release() {
        LogUtils.stopProcess();
    }
}
