/*
 * Forwards calendar view callbacks to a CalendarFragment: taps record the tapped day on the
 * fragment and open the item's details, and date-info callbacks fill the fragment's two header
 * text views. Selection, offset and date-change callbacks are accepted but do nothing.
 */
package com.velnenex.calendar.activity;

import android.text.TextUtils;
import android.view.View;

import com.oblatia.framework.statistics.StatisticsHelper;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.DateModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.CalendarTextUtil;
import com.velnenex.calendar.view.CalendarView;

public class CalendarCallbackHandler implements CalendarView.CallBack {
    final CalendarFragment fragment;

    public CalendarCallbackHandler(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int whichMonth, DateModel date, CalendarModel item) {
    }

    @Override
    public void onItemClick(int whichMonth, DateModel date, CalendarModel eventItem) {
        // With an item, the day comes from the item's own custom date rather than the tapped date,
        // and the item is passed on with the fragment's current month index, not whichMonth;
        // whichMonth is only stored in mRow.
        if (eventItem != null) {
            eventItem.mRow = whichMonth;
            DateModel tempCustomDate = eventItem.getCustomDate();
            this.fragment.calendarClicked = CalendarHelper.getCalendar(tempCustomDate.getYear(), tempCustomDate.getMonth(), tempCustomDate.getDay());
            this.fragment.handleClickItem(this.fragment.mCurrentMonthIndex, eventItem, false, true);
        } else {
            this.fragment.calendarClicked = CalendarHelper.getCalendar(date.getYear(), date.getMonth(), date.getDay());
        }

        // Logged on every click, with or without an item.
        StatisticsHelper.onEvent(this.fragment.getActivity(), "jl-rq");
    }

    @Override
    public void onOffsetChanged(float margin) {
    }

    @Override
    public void onDateChanged(DateModel date) {
    }

    @Override
    public void onShowDateInfo(CalendarModel calendarModel, MenstrualModel menstrualModel) {
        try {
            this.fragment.calendar_nowtime_tv.setText(CalendarTextUtil.getInstance().getNowTimeText(calendarModel, menstrualModel));
            this.fragment.calendar_day_tv.setText(CalendarTextUtil.getInstance().getDayText(calendarModel, menstrualModel));
            // The day line collapses with GONE when the formatted text is empty, so it takes no
            // space.
            if (TextUtils.isEmpty(this.fragment.calendar_day_tv.getText())) {
                this.fragment.calendar_day_tv.setVisibility(View.GONE);
            } else {
                this.fragment.calendar_day_tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
