package com.oblatia.framework.ui.views;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * The refresh icon has moved out of sight: it is put back at its hidden place above the header.
 */
class RefreshAnimListener implements Animation.AnimationListener {

    final ParallaxListview listview;

    RefreshAnimListener(ParallaxListview listview) {
        this.listview = listview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (listview.refreshView == null) {
            return;
        }
        listview.refreshView.clearAnimation();
        if (listview.refreshView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listview.refreshView.getLayoutParams();
            params.topMargin = -(int) (listview.refreshViewHeight * listview.density);
            listview.refreshView.requestLayout();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
