/*
 * Fills in the end of the latest menstrual period in the background when none is set. onExcute
 * works on the calendar manager taken from CalendarController; the manager passed in only supplies
 * the log tag. If at least one cycle has passed since the first start, it walks back from start
 * plus cycle and ends the period on the latest day whose record has the dysmenorrhea flag. Failing
 * that, it ends the period at start plus duration minus one. Otherwise, if
 * DateUtils.compareDate(end, today) is positive and that record lacks an end mark, the end becomes
 * today. onFinish calls the callback only when the result is true.
 */
package com.velnenex.calendar.mananger;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.util.panel.BaseHelper;

import java.util.Calendar;

/**
 * Background task that auto-completes unrecorded menstrual end dates.
 */
class PeriodAutoEndTask implements ThreadUtil.ITasker {

    final MenstrualManager manager;
    /**
     * A one-element array, so the creator can see the outcome. It is never reset here, so a true
     * left from earlier makes onExcute return true even when nothing changed.
     */
    final boolean[] resultFlag;
    final BaseHelper.Callback callback;

    PeriodAutoEndTask(MenstrualManager manager, boolean[] resultFlag, BaseHelper.Callback callback) {
        this.manager = manager;
        this.resultFlag = resultFlag;
        this.callback = callback;
    }

    @Override
    public Object onExcute() {
        MenstrualManager managerH = CalendarController.getInstance().getCalendarManager();
        Calendar startCalendar = null;
        Calendar endCalendar = null;
        if (!managerH.isEndSet()) {
            LogUtils.logInfoFormatted(manager.tag, "未设定-----》进行处理");
            if (managerH.getMenstrualList().size() > 0) {
                startCalendar = managerH.getFirstStartCalendar();
                endCalendar = managerH.getLatestEndOrToday();
                CalendarRecordModel model =
                        CalendarController.getInstance().getCycleManager().getOrCreateRecord(endCalendar);
                int daysToCheckForwards = managerH.getMenstrualCircle();
                if (CalendarHelper.getDaysBetween(startCalendar, Calendar.getInstance()) >= daysToCheckForwards) {
                    Calendar cloneOrigin = (Calendar) startCalendar.clone();
                    cloneOrigin.add(Calendar.DAY_OF_YEAR, daysToCheckForwards);
                    boolean flag = false;
                    int duration = managerH.getMenstrualDuration();
                    while (daysToCheckForwards > 0) {
                        cloneOrigin.add(Calendar.DAY_OF_MONTH, -1);
                        // The clone sits at start + d - 1 on each pass, so only days from
                        // start+cycle-1 back to start+duration-1 are checked. For example, cycle
                        // 28 and duration 5 check start+27 down to start+4, and the first flagged
                        // day found wins.
                        if (daysToCheckForwards > duration - 1) {
                            CalendarRecordModel modelH =
                                    CalendarController.getInstance().getCycleManager().getOrCreateRecord(cloneOrigin);
                            if (modelH != null && modelH.hasMenstrualDysmenorrhea()) {
                                managerH.updateMenstrualEnd(cloneOrigin);
                                managerH.setEndSet(true);
                                flag = true;
                                LogUtils.logInfoFormatted(manager.tag, "自动结束在：" + cloneOrigin.getTime().toLocaleString());
                                break;
                            }
                        }
                        daysToCheckForwards--;
                    }

                    if (!flag) {
                        // Shifts startCalendar in place. With duration 5, the end lands on
                        // start+4.
                        startCalendar.add(Calendar.DAY_OF_MONTH, duration - 1);
                        managerH.updateMenstrualEnd(startCalendar);
                        managerH.setEndSet(true);
                        LogUtils.logInfoFormatted(manager.tag, "-----------》说明都没有记录，自动结束在:" + startCalendar.getTime().toLocaleString());
                    }
                    resultFlag[0] = true;
                } else if (DateUtils.compareDate(endCalendar, Calendar.getInstance()) > 0 && !model.isMenstrualEnd()) {
                    LogUtils.logInfoFormatted(manager.tag, "--->今天在上个经期之后且未补全，则补全到今天");
                    managerH.updateMenstrualEnd(Calendar.getInstance());
                    resultFlag[0] = true;
                }
            }
        }
        return resultFlag[0];
    }

    @Override
    public void onFinish(Object result) {
        if ((Boolean) result) {
            callback.onComplete();
        }
    }
}
