package com.oblatia.framework.ui.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touches on the float: it follows an upward drag and goes away when dragged up by a third of
 * its height; a tap opens what it points to; any other drag puts it back.
 */
class TouchListener implements View.OnTouchListener {

    final FloatView2Util util;
    private float downY;
    private boolean moved;

    TouchListener(FloatView2Util util) {
        this.util = util;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - downY;
                if (Math.abs(dy) > slop) {
                    moved = true;
                }
                util.verticalOffset = Math.min(0, dy);
                v.setTranslationY(util.verticalOffset);
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    util.handleClick();
                } else if (-util.verticalOffset > v.getHeight() / 3f) {
                    util.dismiss();
                } else {
                    v.animate().translationY(0).setDuration(150).start();
                }
                util.verticalOffset = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.animate().translationY(0).setDuration(150).start();
                util.verticalOffset = 0;
                return true;
            default:
                return false;
        }
    }
}
