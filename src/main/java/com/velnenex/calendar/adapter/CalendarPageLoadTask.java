/*
 * Loads the day list for one calendar month page, stores it as the single cached page and hands it
 * to one of the pager's reused month views. onExcute fetches, caches and fills the view's data;
 * onFinish then redraws that view and, only if the page is still the fragment's current one,
 * reports it loaded and lets the fragment handle the selection with the stored animated and forced
 * flags. onFinish reads what onExcute put into the month view, so it relies on onExcute having run
 * first. Both steps catch and print every exception, so a failed load still reaches onFinish.
 */
package com.velnenex.calendar.adapter;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.model.CalendarCacheModel;
import com.velnenex.calendar.model.CalendarModel;

import java.util.List;

class CalendarPageLoadTask implements ThreadUtil.ITasker {
    final CalendarViewPagerLisenter listener;
    final int position;
    final boolean animated;
    final boolean forced;

    CalendarPageLoadTask(CalendarViewPagerLisenter lisenter, int position, boolean animated, boolean forced) {
        this.listener = lisenter;
        this.position = position;
        this.animated = animated;
        this.forced = forced;
    }

    @Override
    public Object onExcute() {
        try {
            LogUtils.logInfo("doInBackground:viewpagerPosition->" + position);
            List<CalendarModel> list = CalendarCacheController.getInstance().getMonthCalendars(listener.calendarFragment.getActivity().getApplicationContext(), position);
            if (list != null) {
                // Rows needed to lay the list out in weeks of seven: 42 entries give 6, 35 give 5,
                // 28 give 4.
                int linecount = list.size() > 35 ? 6 : list.size() > 28 ? 5 : 4;
                // Clearing before adding leaves the month just loaded as the only cache entry,
                // under key 0.
                CalendarCacheController.getInstance().clearCache();
                CalendarCacheModel cacheModel = new CalendarCacheModel();
                cacheModel.list = list;
                cacheModel.position = position;
                cacheModel.linecount = linecount;
                CalendarCacheController.getInstance().addCache(0, cacheModel);
                LogUtils.logInfoFormatted("CalendarViewPagerLisenter", "加入缓存：" + listener.calendarFragment.getCurrentCalendarPosition());
                // Month views are reused in a ring; with three views, position 7 maps to slot 1.
                int pos = position % listener.monthViews.length;
                listener.monthViews[pos].updateData(cacheModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {
        try {
            int pos = position % listener.monthViews.length;
            listener.monthViews[pos].refreshView();
            // The user may have moved to another page while loading, so only the page still shown
            // triggers selection handling.
            if (position == listener.calendarFragment.getCurrentCalendarPosition()) {
                listener.onCurrentPageLoaded();
                LogUtils.logInfo("onFinish handlePageSelected" + (animated + "<>" + forced));
                listener.calendarFragment.handlePageSelected(position, animated, forced);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
