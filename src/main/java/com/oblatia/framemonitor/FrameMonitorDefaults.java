/*
 * Default settings and report hook for frame monitoring, kept in a replaceable static instance.
 * getInstance returns whatever setInstance stored; otherwise it builds a throwaway default.
 * Subclasses can override the enabled flag, the sample rate and the report sink.
 */
package com.oblatia.framemonitor;

import android.os.Build;

public class FrameMonitorDefaults implements IGaBiListener {

    private static FrameMonitorDefaults instance;

    public static void setInstance(FrameMonitorDefaults inst) {
        instance = inst;
    }

    public static FrameMonitorDefaults getInstance() {
        FrameMonitorDefaults inst = instance;
        // When no instance was set, each call creates a new default object and never stores it, so
        // callers should not rely on identity.
        return inst == null ? new FrameMonitorDefaults() : inst;
    }

    public boolean isBelowAndroid10() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Fixed value of 15 unless a subclass overrides it.
     */
    public int getSampleRate() {
        return 15;
    }

    /**
     * 要上报的信息
     *
     * @param event  信息类别
     * @param reason 信息内容
     */
    @Override
    public void report(String event, String reason) {
    }

}
