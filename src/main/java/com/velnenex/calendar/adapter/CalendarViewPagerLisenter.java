package com.velnenex.calendar.adapter;

import android.support.v4.view.ViewPager;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.view.CalendarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Follows the home calendar's month pager: the month of the chosen page is built in the background
 * (CalendarPageLoadTask) and drawn into the page's view, and the fragment then shows the chosen
 * day's panels.
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

    /** Builds the pages one at a time, in the order chosen: CalendarHelper keeps a build's day lists in statics. */
    private static final ExecutorService PAGE_BUILDER = Executors.newSingleThreadExecutor();

    final CalendarFragment calendarFragment;
    final CalendarView[] monthViews;
    private final CustomViewPagerAdapter adapter;
    private boolean currentPageLoaded;

    public CalendarViewPagerLisenter(CalendarFragment calendarFragment, CustomViewPagerAdapter adapter, int currentIndex) {
        this.calendarFragment = calendarFragment;
        this.adapter = adapter;
        this.monthViews = (CalendarView[]) adapter.getViews();
        calendarFragment.setCurrentCalendarPosition(currentIndex);
        loadPage(currentIndex, true, true);
    }

    private void loadPage(int position, boolean handlePageSelected, boolean scrollToRange) {
        currentPageLoaded = false;
        final CalendarPageLoadTask task = new CalendarPageLoadTask(this, position, handlePageSelected, scrollToRange);
        PAGE_BUILDER.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = task.onExcute();
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        task.onFinish(result);
                    }
                });
            }
        });
    }

    /**
     * The page of the chosen month has been drawn.
     */
    void onCurrentPageLoaded() {
        currentPageLoaded = true;
    }

    public boolean isCurrentPageLoaded() {
        return currentPageLoaded;
    }

    /**
     * Builds the chosen month again (after a record changed).
     */
    public void refreshCurrentPage() {
        CalendarCacheController.getInstance().clearCache();
        loadPage(calendarFragment.getCurrentCalendarPosition(), true, true);
    }

    /**
     * Builds the chosen month again after the calendar settings or the mode changed.
     */
    public void notifyCalendarChanged(boolean handlePageSelected, boolean scrollToRange) {
        CalendarCacheController.getInstance().clearCache();
        loadPage(calendarFragment.getCurrentCalendarPosition(), handlePageSelected, scrollToRange);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        calendarFragment.setCurrentCalendarPosition(position);
        loadPage(position, true, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
