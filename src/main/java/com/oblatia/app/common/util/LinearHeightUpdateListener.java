package com.oblatia.app.common.util;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Each step of ViewUtilController.collapseView's animation: sets the view's height (in its
 * LinearLayout or RelativeLayout params) to the animated value, down to 0.
 */
public class LinearHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ViewUtilController controller;
    private final ViewGroup.LayoutParams layoutParams;
    private final View view;
    private final ValueAnimator animator;

    public LinearHeightUpdateListener(ViewUtilController controller, ViewGroup.LayoutParams layoutParams, View view, ValueAnimator animator) {
        this.controller = controller;
        this.layoutParams = layoutParams;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layoutParams.height = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }
}
