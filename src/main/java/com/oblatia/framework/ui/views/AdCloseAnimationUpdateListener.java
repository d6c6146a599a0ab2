package com.oblatia.framework.ui.views;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/**
 * Grows (or, when closing, shrinks) the content of the ad-close popup; at the end of a closing
 * run the popup goes away.
 */
class AdCloseAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AdCloseHelper helper;
    final RelativeLayout.LayoutParams lp;
    final ValueAnimator animator;
    final int height;

    AdCloseAnimationUpdateListener(AdCloseHelper helper, RelativeLayout.LayoutParams lp, ValueAnimator animator, int height) {
        this.helper = helper;
        this.lp = lp;
        this.animator = animator;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        lp.height = value;
        helper.contentLayout.setLayoutParams(lp);
        if (animation.getAnimatedFraction() >= 1f) {
            helper.animating = false;
            if (helper.reversed) {
                helper.reversed = false;
                if (helper.popupWindow != null && helper.popupWindow.isShowing()) {
                    helper.popupWindow.dismiss();
                }
            } else {
                helper.reversed = true;
            }
        }
    }
}
