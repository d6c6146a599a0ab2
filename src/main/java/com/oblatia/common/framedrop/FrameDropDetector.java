/*
 * Starts frame-drop monitoring when the per-application frame setting in ApmConfig allows it. Each
 * overload builds a FrameDropMonitor with its flags, passes it to MonitorManager's init and starts
 * it, then logs the setup time in milliseconds. Any exception is printed and swallowed, so a
 * failed start leaves the app running without monitoring.
 */
package com.oblatia.common.framedrop;

import android.app.Application;

import com.oblatia.common.settings.ApmConfig;
import com.oblatia.monitor.core.MonitorManager;
import com.oblatia.sdk.core.LogUtils;

/**
 * 丢帧检测
 */
public class FrameDropDetector {
    /**
     * 启用检测
     */
    @Deprecated
    public void startFrameMonitor(Application application) {
        // Delegates with APM reporting off, so drops detected this way are never sent as events.
        startFrameMonitor(application, false);
    }

    @Deprecated
    public void startFrameMonitor(Application application, boolean apmEnabled) {
        try {
            long startTime = System.currentTimeMillis();
            if (!ApmConfig.getInstance().isFrameEnabled(application)) {
                return;
            }
            MonitorManager.getInstance().init(application, new FrameDropMonitor(application, apmEnabled)).start();
            LogUtils.logInfoFormatted("ApmTag", "启用丢帧检测,耗时：" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startFrameMonitor(Application application, boolean isOpenMonitor, boolean isLogOpen) {
        try {
            long startTime = System.currentTimeMillis();
            if (!ApmConfig.getInstance().isFrameEnabled(application)) {
                return;
            }
            // The monitor receives both flags: isOpenMonitor decides whether drops are reported as
            // APM events, and isLogOpen turns on per-drop logging.
            MonitorManager.getInstance().init(application, new FrameDropMonitor(application, isOpenMonitor, isLogOpen)).start();
            LogUtils.logInfoFormatted("ApmTag", "启用丢帧检测,耗时：" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
