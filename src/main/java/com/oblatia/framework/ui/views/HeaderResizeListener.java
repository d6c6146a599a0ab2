package com.oblatia.framework.ui.views;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The header is back at its resting height: the zoom listener hears "no zoom".
 */
class HeaderResizeListener extends AnimatorListenerAdapter {

    final ParallaxListview listview;

    HeaderResizeListener(ParallaxListview listview) {
        this.listview = listview;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listview.mOnScaleHeaderListener != null) {
            listview.mOnScaleHeaderListener.onScaleHeader(0, 0);
        }
    }
}
