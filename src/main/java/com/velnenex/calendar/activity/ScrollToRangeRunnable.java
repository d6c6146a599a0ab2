/*
 * Deferred step that copies scroll and selection state into a CalendarFragment's fields and then
 * moves the fragment's ViewPager to the stored index, smoothly or not.
 */
package com.velnenex.calendar.activity;

import java.util.Calendar;

/**
 * 延迟设置日历页的选中状态并切换到对应页
 */
class ScrollToRangeRunnable implements Runnable {

    final CalendarFragment fragment;
    final boolean bScrollToRange;
    final boolean bHandlePageSelected;
    final Calendar calendar;
    final int calendarIndex;
    final boolean smoothScroll;

    ScrollToRangeRunnable(CalendarFragment aFragment, boolean aScrollToRange, boolean aHandlePageSelected,
                          Calendar aCalendar, int aCalendarIndex, boolean aSmoothScroll) {
        fragment = aFragment;
        bScrollToRange = aScrollToRange;
        bHandlePageSelected = aHandlePageSelected;
        calendar = aCalendar;
        calendarIndex = aCalendarIndex;
        smoothScroll = aSmoothScroll;
    }

    @Override
    public void run() {
        // The fields are written before setCurrentItem because ViewPager can report page selection
        // during that call, and any such handler then reads the new flags and clicked calendar.
        fragment.bScrollToRange = bScrollToRange;
        fragment.bHandlePageSelected = bHandlePageSelected;
        fragment.calendarClicked = calendar;
        fragment.calendarClickedIndex = calendarIndex;

        fragment.mViewPager.setCurrentItem(fragment.calendarClickedIndex, smoothScroll);
    }
}
