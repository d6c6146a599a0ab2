package com.oblatia.framework.ui.ball;

import android.content.Context;

/**
 * The window the float ball lives in: the ball's drag states, and the status bar height the
 * item list is placed below.
 */
public class FloatBallWindowManager {

    /**
     * Told where the ball is while it is dragged: snapped to the left edge, moving, or snapped to
     * the right edge.
     */
    public interface OnFloatListener {
        void onActionLeft();

        void onActionMove();

        void onActionRight();
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
