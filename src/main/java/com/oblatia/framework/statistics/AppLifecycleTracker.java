package com.oblatia.framework.statistics;

/**
 * When the app was created and last came to the foreground in this process (milliseconds; 0
 * before it happened).
 */
public class AppLifecycleTracker {

    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    private volatile long createdAt;
    private volatile long foregroundAt;

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void onAppCreated() {
        createdAt = System.currentTimeMillis();
        foregroundAt = createdAt;
    }

    public void onAppForeground() {
        foregroundAt = System.currentTimeMillis();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getForegroundAt() {
        return foregroundAt;
    }
}
