package com.oblatia.monitor.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Choreographer;

import com.oblatia.framemonitor.FrameMonitorDefaults;
import com.oblatia.framemonitor.IConfig;
import com.oblatia.framemonitor.IFrameMonitorManager;

import java.lang.ref.WeakReference;

/**
 * Frame monitor of the main thread: a Choreographer callback measures the time between frames,
 * and when at least getSampleRate() frames in a row were missed it tells the defaults'
 * onFrameDrop, with the time and the main thread's stack top.
 */
public class MonitorManager implements IFrameMonitorManager, Choreographer.FrameCallback {
    private static final long FRAME_INTERVAL_NANOS = 16_666_667L;
    private static final int STACK_DEPTH = 8;

    private static volatile MonitorManager instance;

    private Application application;
    private FrameMonitorDefaults defaults = FrameMonitorDefaults.getInstance();
    private IConfig config;
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private boolean enabled = true;
    private boolean debugMode = false;
    private boolean started = false;
    private long lastFrameNanos = 0;

    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    @Override
    public IFrameMonitorManager withActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return this;
    }

    @Override
    public IFrameMonitorManager init(Application app, FrameMonitorDefaults defaults) {
        this.application = app;
        if (defaults != null) {
            this.defaults = defaults;
            FrameMonitorDefaults.setInstance(defaults);
        }
        return this;
    }

    @Override
    public IFrameMonitorManager withConfig(IConfig config) {
        this.config = config;
        return this;
    }

    @Override
    public IFrameMonitorManager setEnabled(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            stop();
        }
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public IFrameMonitorManager setDebugMode(boolean mode) {
        this.debugMode = mode;
        return this;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    @Override
    public IConfig getConfig() {
        return config;
    }

    @Override
    public boolean isRecording() {
        return started && enabled;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * Registers the frame callback; it must run where the main looper is, and does nothing twice.
     */
    @Override
    public IFrameMonitorManager start() {
        if (started || !enabled || Looper.myLooper() != Looper.getMainLooper()) {
            return this;
        }
        started = true;
        lastFrameNanos = 0;
        Choreographer.getInstance().postFrameCallback(this);
        return this;
    }

    @Override
    public IFrameMonitorManager stop() {
        if (started) {
            started = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }
        return this;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!started) {
            return;
        }
        if (lastFrameNanos > 0) {
            long skipped = (frameTimeNanos - lastFrameNanos) / FRAME_INTERVAL_NANOS - 1;
            int threshold = defaults.getSampleRate();
            if (threshold > 0 && skipped >= threshold) {
                defaults.onFrameDrop(String.valueOf(System.currentTimeMillis()), mainStackTop());
            }
        }
        lastFrameNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * The first frames of the main thread's stack that are not framework code, joined by ';'.
     */
    private String mainStackTop() {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
        int count = 0;
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (className.startsWith("android.") || className.startsWith("java.")
                    || className.startsWith("dalvik.") || className.startsWith("com.android.")
                    || className.startsWith(MonitorManager.class.getName())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(className).append('.').append(element.getMethodName());
            if (++count >= STACK_DEPTH) {
                break;
            }
        }
        return builder.toString();
    }
}
