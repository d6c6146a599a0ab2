package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that hands every touch on it to its delegate (the time pager inside it), so the
 * pager can be swiped anywhere on the strip, also beside its own narrower area.
 */
public class TouchDelegateLinearLayout extends LinearLayout {

    private View delegate;

    public TouchDelegateLinearLayout(Context context) {
        super(context);
    }

    public TouchDelegateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(View delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (delegate != null) {
            MotionEvent forwarded = MotionEvent.obtain(event);
            forwarded.offsetLocation(-delegate.getLeft(), -delegate.getTop());
            boolean handled = delegate.dispatchTouchEvent(forwarded);
            forwarded.recycle();
            return handled;
        }
        return super.onTouchEvent(event);
    }
}
