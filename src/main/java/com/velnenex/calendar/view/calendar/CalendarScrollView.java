package com.velnenex.calendar.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling list of the chosen day's record panels inside the home panel.
 */
public class CalendarScrollView extends ScrollView {

    public CalendarScrollView(Context context) {
        super(context);
    }

    public CalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }
}
