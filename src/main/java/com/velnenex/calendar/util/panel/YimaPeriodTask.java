/*
 * Rewrites a period in two phases. onExcute works out the new end date, removes the menstrual
 * entry at the view's date and stores the period from startCalendar to that end. onFinish then
 * turns the view's switch off and refreshes it.
 */
package com.velnenex.calendar.util.panel;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

import java.util.Calendar;

class YimaPeriodTask implements ThreadUtil.ITasker {
    final YimaView yimaView;
    final Calendar startCalendar;
    final int startDay;
    final int endDay;
    final Calendar endCalendar;
    final int extraDays;

    YimaPeriodTask(YimaView yimaView, Calendar startCalendar, int startDay, int endDay, Calendar endCalendar, int extraDays) {
        this.yimaView = yimaView;

        this.startCalendar = startCalendar;
        this.startDay = startDay;
        this.endDay = endDay;
        this.endCalendar = endCalendar;
        this.extraDays = extraDays;
    }

    @Override
    public Object onExcute() {
        Calendar calendarNewEnd;
        // Both branches clone, so the caller's calendars are never moved. For example, startDay 2
        // and endDay 5 put the end four days after startCalendar; otherwise the end is endCalendar
        // plus extraDays.
        if (startDay < endDay) {
            calendarNewEnd = (Calendar) startCalendar.clone();
            calendarNewEnd.add(Calendar.DAY_OF_YEAR, endDay - 1);
        } else {
            calendarNewEnd = (Calendar) endCalendar.clone();
            LogUtils.logInfoFormatted("panelHelper", "---calendarNewEnd--->:" + calendarNewEnd.getTime().toLocaleString());
            calendarNewEnd.add(Calendar.DAY_OF_YEAR, extraDays);
            LogUtils.logInfoFormatted("panelHelper", "---calendarNewEnd--->:" + calendarNewEnd.getTime().toLocaleString());
        }
        yimaView.removeMenstrualAtDate();
        yimaView.periodManager.setEndSet(false);
        yimaView.periodManager.addMenstrualRecord(startCalendar, calendarNewEnd, true, true);
        return null;
    }

    @Override
    public void onFinish(Object o) {
        yimaView.showSwitchOff();
        yimaView.notifyMenstrualUI();
        yimaView.onDataCleared();

    }
}
