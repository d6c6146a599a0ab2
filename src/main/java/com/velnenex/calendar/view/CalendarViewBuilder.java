package com.velnenex.calendar.view;

import android.content.Context;

import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;

import java.util.Calendar;

/**
 * Builds the month pages the home calendar's pager cycles through.
 */
public class CalendarViewBuilder {

    /**
     * Told when a page moves the calendar to another month (a day of the next or previous month
     * was tapped).
     */
    public interface CalendarViewCallBack {
        void onChanged(Calendar calendar);
    }

    private CalendarView[] views;

    /**
     * count pages whose day taps reach fragment.
     */
    public CalendarView[] buildViews(CalendarFragment fragment, int count, CalendarViewCallBack callBack) {
        Context context = fragment.getActivity();
        views = new CalendarView[count];
        CalendarCallbackHandler handler = new CalendarCallbackHandler(fragment);
        for (int i = 0; i < count; i++) {
            views[i] = new CalendarView(context);
            views[i].setCallBack(handler);
            views[i].setChangeCallBack(callBack);
        }
        return views;
    }

    /**
     * 0: weeks start on Sunday; 1: on Monday. The pages are redrawn.
     */
    public void setWeekStyle(int weekStyle) {
        CalendarView.weekStyle = weekStyle;
        if (views != null) {
            for (CalendarView view : views) {
                view.invalidate();
            }
        }
    }
}
