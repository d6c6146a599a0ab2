/*
 * Vertical ScrollView that declines to intercept mostly horizontal drags over certain children,
 * leaving those gestures to them, and reports each scroll change to an optional listener. During
 * interception it keeps the previous touch point in lastX and lastY to judge direction. It tests
 * the raw screen point against the child tagged "chartview" and against the view set through
 * setFirstRequestView.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CalendarCustScrollView extends ScrollView {
    /**
     * Touch position from the last event that reached the end of onInterceptTouchEvent, in this
     * view's coordinates.
     */
    int lastX;
    int lastY;


    public interface CalendarCustScrollViewListener {
        void onScrollChanged2(CalendarCustScrollView scrollView, int x, int y,
                              int oldx, int oldy);

    }

    private CalendarCustScrollViewListener scrollListener = null;

    public CalendarCustScrollView(Context context) {
        super(context);
    }

    public CalendarCustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CalendarCustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**横向滑动落在该View上时，不拦截触摸事件*/
    private View firstRequestView;

    public View getFirstRequestView() {
        return firstRequestView;
    }

    public CalendarCustScrollView setFirstRequestView(View firstRequestView) {
        this.firstRequestView = firstRequestView;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Only a move whose horizontal change exceeds its vertical change is a candidate;
                // ties and vertical drags go to the normal ScrollView handling.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    View v = findViewWithTag("chartview");

                    if (v != null) {

                        if (isPointInView(v, ev.getRawX(), ev.getRawY())) {
                            // Returning here skips the lastX/lastY update below, so the next delta
                            // is measured from the earlier point.
                            return false;
                        }
                    }

                    View firstRequestView = this.firstRequestView;
                    if (firstRequestView != null) {
                        if (isPointInView(firstRequestView, ev.getRawX(), ev.getRawY())) {
                            return false;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        lastX = x;
        lastY = y;
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isPointInView(View ev, float rawX, float rawY) {
        // 获取当前控件的位置,为一维数组,0代表x轴坐标,1代表y轴坐标
        int[] parentCoord = new int[2];
        // Compares on-screen coordinates because the raw event position is on-screen too; the
        // bounds are inclusive on all four edges.
        ev.getLocationOnScreen(parentCoord);
        int x = parentCoord[0];
        int y = parentCoord[1];
        int w = ev.getMeasuredWidth();
        int h = ev.getMeasuredHeight();
        return rawY >= y && rawY <= y + h && rawX >= x && rawX <= x + w;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Called after the superclass has applied the scroll, with the new and previous
            // offsets.
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangedListener(CalendarCustScrollViewListener scrollListener2) {
        scrollListener = scrollListener2;
    }
}
