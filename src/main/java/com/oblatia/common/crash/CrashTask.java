/*
 * Runnable that, when crash monitoring is enabled in config, creates the monitor's
 * CrashSaveHandler once and registers it with CrashToolController.
 */
package com.oblatia.common.crash;

import android.content.Context;

import com.oblatia.common.settings.ApmConfig;
import com.oblatia.sdk.core.LogUtils;
import com.tool.crashtool.CrashToolController;

import static com.oblatia.common.constants.LogTags.LOG_TAG;

class CrashTask implements Runnable {

    final CrashMonitor monitor;
    final Context context;

    CrashTask(CrashMonitor monitor, Context context) {
        this.monitor = monitor;
        this.context = context;
    }


    @Override
    public void run() {

        if (!ApmConfig.getInstance().isCrashEnabled(context)) {
            return;
        }
        // Reuses the handler already stored on the monitor, so a second run registers the same
        // instance instead of creating a new one.
        if (monitor.handler == null) {
            monitor.handler = new CrashSaveHandler(context);
        }
        CrashToolController.getInstance().addExceptionHandler(monitor.handler);
        LogUtils.logInfoFormatted(LOG_TAG, "启用闪退检测");
    }

}
