package com.oblatia.framework.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * The float has slid out: it is taken off the window, the util is free again and the next
 * waiting float (if any) shows.
 */
class DismissAnimatorListener extends AnimatorListenerAdapter {

    final FloatView2Util util;
    final ViewGroup parent;
    private boolean done;

    DismissAnimatorListener(FloatView2Util util, ViewGroup parent) {
        this.util = util;
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (done) {
            return;
        }
        done = true;
        try {
            if (parent != null && util.floatView != null) {
                parent.removeView(util.floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        util.dismissing = false;
        util.idle = true;
        util.showNextWaiting();
    }
}
