package com.velnenex.calendar.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The home panel below the month calendar. Its scroll offset runs from the lower bound (negative:
 * the panel sits below the whole month) to the upper bound (the panel covers the month but the
 * chosen row); dragging moves it between the two and it settles on the nearer one.
 */
public class CalendarPanelScrollerView extends LinearLayout {

    /**
     * Told about the touches of the panel; returning true consumes the touch.
     */
    public interface OnScrollByListener {
        boolean onTouchUp();

        boolean onTouchDown();

        boolean onCancel();

        boolean onDown();
    }

    private int minRange = -800;
    private int maxRange = -60;
    private CalendarScrollView subScrollView;
    private OnScrollByListener onScrollByListener;
    private float lastY;

    public CalendarPanelScrollerView(Context context) {
        super(context);
    }

    public CalendarPanelScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubScrollView(CalendarScrollView subScrollView) {
        this.subScrollView = subScrollView;
    }

    public void setOnScrollByListener(OnScrollByListener onScrollByListener) {
        this.onScrollByListener = onScrollByListener;
    }

    /**
     * Sets the two bounds; with scrollTo the panel moves down to show the whole month.
     */
    public void setScrollRange(int min, int max, boolean scrollTo) {
        this.minRange = Math.min(min, max);
        this.maxRange = Math.max(min, max);
        if (scrollTo) {
            scrollTo(0, minRange);
        } else {
            scrollTo(0, Math.max(minRange, Math.min(maxRange, getScrollY())));
        }
    }

    /**
     * True when the panel is at its upper bound (it covers the month).
     */
    public boolean isInTop() {
        return getScrollY() >= maxRange;
    }

    /**
     * Moves the panel to its upper bound (toTop) or down below the whole month.
     */
    public void scrollToDesnaption(boolean toTop) {
        scrollTo(0, toTop ? maxRange : minRange);
    }

    /**
     * A drag takes the panel from its list unless the panel covers the month and the list scrolls
     * on (up, or down while not at its top).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (!isInTop() || event.getY() > lastY && (subScrollView == null || subScrollView.isAtTop()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getY() < -getScrollY()) {
                    return false; // above the panel's content: a touch of the month
                }
                lastY = event.getY();
                if (onScrollByListener != null && onScrollByListener.onTouchDown()) {
                    return true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (subScrollView != null && !subScrollView.isAtTop() && isInTop()) {
                    return false;
                }
                int dy = Math.round(lastY - event.getY());
                lastY = event.getY();
                scrollTo(0, Math.max(minRange, Math.min(maxRange, getScrollY() + dy)));
                return true;
            case MotionEvent.ACTION_UP:
                if (onScrollByListener != null && onScrollByListener.onTouchUp()) {
                    return true;
                }
                scrollToDesnaption(getScrollY() - minRange > (maxRange - minRange) / 2);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (onScrollByListener != null) {
                    onScrollByListener.onCancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
