package com.oblatia.app.common.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Each step of ViewUtilController.collapseView's animation: sets the view's height (in its
 * RelativeLayout params) to the animated value, down to 0.
 */
public class RelativeHeightUpdateListener extends LinearHeightUpdateListener {

    public RelativeHeightUpdateListener(ViewUtilController controller, android.widget.RelativeLayout.LayoutParams layoutParams, View view, ValueAnimator animator) {
        super(controller, layoutParams, view, animator);
    }
}
