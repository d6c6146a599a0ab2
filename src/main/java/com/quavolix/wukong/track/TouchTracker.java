package com.quavolix.wukong.track;

/**
 * The time of the user's last touch anywhere in the app (pages report each touch).
 */
public class TouchTracker {

    private static volatile long lastTouchTime;

    public static void onTouch() {
        lastTouchTime = System.currentTimeMillis();
    }
}
