package com.velnenex.calendar.model;

import com.velnenex.calendar.util.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * One cell of the month calendar: the day, its record, its period state and its pregnancy state.
 */
public class CalendarModel implements Serializable {
    /** Trimester codes of pregnancyStatus (see CalendarHelper.getPregnancyTrimester). */
    public static final int PREGNANCY_EARLY = 0x65;
    public static final int PREGNANCY_MIDDLE = 0x66;
    public static final int PREGNANCY_LATER = 0x67;
    public static final int PREGNANCY_NONE = 0x68;

    public Calendar calendar;
    /** Day of month shown in the cell. */
    public int day;
    /** -1 another month's day, -2 this month's day, 0 none, 1 fertile, 2 period, 3 ovulation day, 4 pregnant. */
    public int status;
    /** 5 predicted period, 6 predicted fertile window; 0 none. */
    public int futureStatus;
    /** Index of the pregnancy holding the day, -1 when none. */
    public int pregnancy = -1;
    public int pregnancyStatus = PREGNANCY_NONE;
    public CalendarRecordModel record;
    /** Row of the month page the cell was clicked in. */
    public int mRow;
    public boolean isDrawForHuifuqi;
    /** The day a baby was born: the cell shows the pacifier mark. */
    public boolean isDrawNaizui;
    /** A recorded (not predicted) period day. */
    public boolean isInRealMenstrual;

    public CalendarModel() {
    }

    public boolean isPregnancy() {
        return pregnancy >= 0;
    }

    public boolean isPregnancyEearly() {
        return pregnancyStatus == PREGNANCY_EARLY;
    }

    public boolean isPregnancyMiddle() {
        return pregnancyStatus == PREGNANCY_MIDDLE;
    }

    public boolean isPregnancyLater() {
        return pregnancyStatus == PREGNANCY_LATER;
    }

    public boolean hasRecord() {
        return record != null && record.hasRecord();
    }

    public boolean isInRealMenstrual() {
        return isInRealMenstrual || status == 2 && futureStatus == 0;
    }

    public DateModel getCustomDate() {
        Calendar c = calendar == null ? Calendar.getInstance() : calendar;
        return new DateModel(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Marks model when its day is the end of a pregnancy whose baby was born.
     */
    public void calculateDrawNaizui(CalendarModel model, List<PregnancyModel> pregnancyList) {
        model.isDrawNaizui = false;
        if (pregnancyList == null || model.calendar == null) {
            return;
        }
        for (PregnancyModel pregnancy : pregnancyList) {
            if (pregnancy != null && pregnancy.isBabyOut()
                    && DateUtil.isSameDay(pregnancy.getCalendarEnd(), model.calendar)) {
                model.isDrawNaizui = true;
                return;
            }
        }
    }
}
