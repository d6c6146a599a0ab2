package com.oblatia.framework.ui.core;

/**
 * The late part of the UI init (FrameworkInit runs init() as a delayed task); it runs once.
 */
public class DelayedInitHelper {

    private static final DelayedInitHelper INSTANCE = new DelayedInitHelper();
    private boolean done;

    public static DelayedInitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (done) {
            return;
        }
        done = true;
    }
}
