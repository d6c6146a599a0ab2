package com.oblatia.framework.ui.views;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Applies each step of the header's way back to its resting height.
 */
class HeaderResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ParallaxListview listview;

    HeaderResizeUpdateListener(ParallaxListview listview) {
        this.listview = listview;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (listview.mScaleView == null) {
            return;
        }
        ViewGroup.LayoutParams params = listview.mScaleView.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        listview.mScaleView.setLayoutParams(params);
    }
}
