package com.velnenex.calendar.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One bar or point of the analysis charts: the day, its value (mDuration, as text) and the period
 * state and love-record marks the chart draws with it.
 */
public class ChartModel implements Serializable {
    public Calendar mStartCalendar;
    /** The value of the day as text: days, kilograms, degrees or a percentage. */
    public String mDuration;
    public String content;
    public String desc;
    /** "yyyy" label drawn under the first column of a year. */
    public String year_calendar;
    /** The day's state: 0 safe, 1 fertile, 2 period, 3 ovulation day, 4 pregnant, 5/-2 unknown. */
    public int period_type;
    public boolean isPredictiveMenstrual;
    public boolean isSuggestLove;
    public boolean mSexingAcyeterion;
    public boolean mSexingCondom;
    public boolean mSexingVitro;
    /** The value the day would have without the record; -1 when there is none. */
    private float mEvaluateDuration = -1.0F;

    private static float parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getDuration() {
        return parse(mDuration);
    }

    /**
     * The text shown in the chart's popup: the value with one decimal for weight (1) and
     * temperature (2), whole days otherwise.
     */
    public String getContent(int type) {
        if (type == 1 || type == 2) {
            return String.format(java.util.Locale.getDefault(), "%.1f", getDuration());
        }
        return String.valueOf((int) getDuration());
    }

    /**
     * True when a protective measure was recorded (medicine, condom or in vitro).
     */
    public boolean sexingTakeMeasures() {
        return mSexingAcyeterion || mSexingCondom || mSexingVitro;
    }

    public float getmEvaluateDuration() {
        return mEvaluateDuration;
    }

    public void setmEvaluateDuration(String duration) {
        this.mEvaluateDuration = TextUtils.isEmpty(duration) ? -1.0F : parse(duration);
    }

    public float getmEvaluatescreenPoint() {
        return mEvaluateDuration;
    }
}
