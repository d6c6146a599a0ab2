package com.oblatia.framework.ui.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the popup's content closes it with the closing animation.
 */
class AdCloseTouchListener implements View.OnTouchListener {

    final AdCloseHelper helper;

    AdCloseTouchListener(AdCloseHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            helper.startAnimation();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && helper.contentLayout != null) {
            int[] location = new int[2];
            helper.contentLayout.getLocationOnScreen(location);
            float x = event.getRawX();
            float y = event.getRawY();
            boolean inside = x >= location[0] && x <= location[0] + helper.contentLayout.getWidth()
                    && y >= location[1] && y <= location[1] + helper.contentLayout.getHeight();
            if (!inside) {
                helper.startAnimation();
                return true;
            }
        }
        return false;
    }
}
