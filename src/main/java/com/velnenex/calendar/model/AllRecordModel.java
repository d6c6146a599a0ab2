package com.velnenex.calendar.model;

import java.util.Calendar;

/**
 * A row of the "all records" list: a day's record plus the period marks of the row (start, end,
 * state and day number of the period or pregnancy) and the date parts the row shows.
 */
public class AllRecordModel extends CalendarRecordModel {
    private boolean mIsMenstrualStart;
    private boolean mIsMenstrualEnd;
    /** 0 none, 1 fertile, 2 period, 3 pregnant. */
    private int mState;
    /** Day number within the period or pregnancy; -1 when none. */
    private int mDay = -1;

    public AllRecordModel() {
        super();
    }

    public AllRecordModel(CalendarRecordModel record) {
        super(record);
    }

    public boolean ismIsMenstrualStart() {
        return mIsMenstrualStart;
    }

    public void setmIsMenstrualStart(boolean isMenstrualStart) {
        this.mIsMenstrualStart = isMenstrualStart;
    }

    public boolean ismIsMenstrualEnd() {
        return mIsMenstrualEnd;
    }

    public void setmIsMenstrualEnd(boolean isMenstrualEnd) {
        this.mIsMenstrualEnd = isMenstrualEnd;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int state) {
        this.mState = state;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int day) {
        this.mDay = day;
    }

    private Calendar day() {
        return getmCalendar() == null ? Calendar.getInstance() : getmCalendar();
    }

    public int getStrYear() {
        return day().get(Calendar.YEAR);
    }

    /** "M月" of the row's day. */
    public String getStrMonth() {
        return (day().get(Calendar.MONTH) + 1) + "月";
    }

    public String getStrDay() {
        return String.valueOf(day().get(Calendar.DAY_OF_MONTH));
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        Calendar d = day();
        return now.get(Calendar.YEAR) == d.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR);
    }
}
