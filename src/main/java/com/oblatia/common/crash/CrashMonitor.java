/*
 * Starts crash monitoring by submitting a CrashTask to the "opt" task queue. The handler field
 * stays null until that task fills it in.
 */
package com.oblatia.common.crash;

import android.content.Context;

import com.oblatia.sdk.common.task.TaskManager;

/**
 * @Desc 闪退监控
 */
public class CrashMonitor {

    CrashSaveHandler handler;

    public void start(Context context) {

        try {
            TaskManager.getInstance().submitTask("opt", new CrashTask(this, context));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
