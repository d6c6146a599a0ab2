package com.oblatia.framework.ui.touchstatics;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Counts the taps (touch-downs) made on the base screens.
 */
public class TouchStatistics {

    private static final TouchStatistics INSTANCE = new TouchStatistics();

    private long tapCount;

    public static TouchStatistics getInstance() {
        return INSTANCE;
    }

    public void onTouchEvent(Activity activity, MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tapCount++;
        }
    }
}
