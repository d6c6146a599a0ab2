package com.velnenex.calendar.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the month pages of the home calendar. When the day panel slides up over the calendar, the
 * month is scrolled so the chosen day's row stays in sight.
 */
public class CalendarContentScrollerView extends LinearLayout {

    private int rangeY;

    public CalendarContentScrollerView(Context context) {
        super(context);
    }

    public CalendarContentScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The offset (pixels) of the chosen day's row from the top of the month.
     */
    public void setScrollRangeY(int y, int x) {
        this.rangeY = y;
    }

    public int getScrollRangeY() {
        return rangeY;
    }

    /**
     * Scrolls the month so the chosen row is at the top (collapsed) or shows the whole month.
     */
    public void scrollToChosenRow(boolean collapsed) {
        scrollTo(0, collapsed ? rangeY : 0);
    }
}
