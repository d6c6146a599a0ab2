package com.oblatia.framework.ui.views;

import android.animation.AnimatorListenerAdapter;

/**
 * Slides the float up out of the screen; the listener removes it at the end.
 */
class AnimationRunnable implements Runnable {

    final FloatView2Util util;
    final AnimatorListenerAdapter adapter;

    AnimationRunnable(FloatView2Util util, AnimatorListenerAdapter adapter) {
        this.util = util;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (util.contentLayout == null) {
            adapter.onAnimationEnd(null);
            return;
        }
        util.contentLayout.animate().translationY(-util.contentLayout.getBottom())
                .setDuration(util.animationDuration).setListener(adapter).start();
    }
}
