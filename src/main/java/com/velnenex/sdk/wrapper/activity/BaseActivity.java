package com.velnenex.sdk.wrapper.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * The base of the app's activities (AppCompat), with swipe-back: a swipe to the right finishes
 * the activity while the gesture is on (setSwipeBackEnable) or forced (forceSwipe).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Swipe-back is on whatever setSwipeBackEnable said. */
    protected boolean forceSwipe = false;

    private SwipeBackLayout mSwipeBackLayout;

    /** The arguments watchers get about this activity: a weak reference to it. */
    protected Object[] getArgs() {
        return new Object[]{new WeakReference<Activity>(this)};
    }

    public SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /** Where a swipe may start, in pixels from the left; 0 = anywhere. */
    public void setSwipeEdgeSize(int size) {
        getSwipeBackLayout().setEdgeSize(size);
    }

    /** A swipe may start only at the left edge (the default width). */
    public void forceSwipeEdge() {
        SwipeBackLayout layout = getSwipeBackLayout();
        layout.setEdgeSize(layout.defaultEdgeSize());
    }

    /** A swipe that starts between fromY and toY (pixels from the top) does not go back. */
    public void setNoSwipeRange(int fromY, int toY) {
        getSwipeBackLayout().setNoSwipeRange(fromY, toY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((forceSwipe || (mSwipeBackLayout != null && mSwipeBackLayout.isEnableGesture()))
                && getSwipeBackLayout().onTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
