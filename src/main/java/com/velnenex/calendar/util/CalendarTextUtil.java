package com.velnenex.calendar.util;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.MenstrualModel;

import java.util.Calendar;

/**
 * The two lines of the home calendar's title for the chosen day: its date, and its state (period
 * day, fertile days, ovulation day, pregnancy, or the days to the next period).
 */
public class CalendarTextUtil {

    private static final CalendarTextUtil INSTANCE = new CalendarTextUtil();
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static CalendarTextUtil getInstance() {
        return INSTANCE;
    }

    /**
     * "2024年3月5日 周二"; "今天" replaces the date of today.
     */
    public String getNowTimeText(CalendarModel model, MenstrualModel menstrualModel) {
        Calendar day = model == null || model.calendar == null ? Calendar.getInstance() : model.calendar;
        String weekday = WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
        if (DateUtil.isSameDay(day, Calendar.getInstance())) {
            return "今天 " + weekday;
        }
        return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 " + weekday;
    }

    /**
     * The state of the day; empty when there is nothing to tell.
     */
    public String getDayText(CalendarModel model, MenstrualModel menstrualModel) {
        if (model == null || model.calendar == null) {
            return "";
        }
        if (model.isPregnancy()) {
            return "孕期中";
        }
        if (menstrualModel != null && menstrualModel.getStartCalendar() != null) {
            int day = DateUtil.getDayDiff(menstrualModel.getStartCalendar(), model.calendar) + 1;
            if (day > 0) {
                return "经期第" + day + "天";
            }
        }
        switch (model.status) {
            case 2:
                return "经期";
            case 3:
                return "排卵日";
            case 1:
                return "易孕期";
            default:
                break;
        }
        if (model.futureStatus == 5) {
            return "怀孕几率上升期";
        }
        if (model.futureStatus == 6) {
            return "怀孕几率下降期";
        }
        try {
            MenstrualModel later = CalendarController.getInstance().getCalendarManager().getNextMenstrualByDay(model.calendar);
            Calendar next = later != null ? later.getStartCalendar() : CalendarController.getInstance().getCalendarManager().getNextPeriodStart();
            if (next != null) {
                int days = DateUtil.getDayDiff(model.calendar, next);
                if (days > 0) {
                    return "距离下次经期" + days + "天";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "安全期";
    }
}
