package com.oblatia.framework.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list row of two panes side by side: a left pane (e.g. the edit-mode check box) and the row's
 * content on the right. Normally the left pane is scrolled out of sight; doExpand shows it and
 * doClose hides it again, over the given time.
 */
public abstract class LeftScrollerView extends HorizontalScrollView {

    private final Scroller scroller;
    private boolean expanded;

    public LeftScrollerView(Context context) {
        super(context);
        scroller = new Scroller(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(getLeftView(), new LinearLayout.LayoutParams(getLeftWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        row.addView(getRightView(), new LinearLayout.LayoutParams(getRightWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(row);
        post(new Runnable() {
            @Override
            public void run() {
                if (!expanded) {
                    scrollTo(getLeftWidth(), 0);
                }
            }
        });
    }

    public abstract View getLeftView();

    public abstract int getLeftWidth();

    public abstract View getRightView();

    public abstract int getRightWidth();

    /**
     * Shows the left pane.
     */
    public void doExpand(int duration) {
        expanded = true;
        scrollOver(0, duration);
    }

    /**
     * Hides the left pane.
     */
    public void doClose(int duration) {
        expanded = false;
        scrollOver(getLeftWidth(), duration);
    }

    private void scrollOver(int targetX, int duration) {
        scroller.forceFinished(true);
        if (duration <= 0) {
            scrollTo(targetX, 0);
            return;
        }
        scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, duration);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else {
            super.computeScroll();
        }
    }

    /**
     * The panes move only through doExpand and doClose, not by dragging.
     */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return false;
    }
}
