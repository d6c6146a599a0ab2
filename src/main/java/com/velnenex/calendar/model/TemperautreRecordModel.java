package com.velnenex.calendar.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day's basal temperature reading; mDuration holds the reading as text, empty when the day has
 * none.
 */
public class TemperautreRecordModel implements Serializable {
    /** Above this reading the day counts as fever. */
    public static final float HEIGHT = 37.5F;
    /** Below this reading the day counts as low. */
    public static final float LOW = 35.5F;

    public Calendar mStartCalendar;
    public String mDuration;

    public TemperautreRecordModel() {
    }

    /**
     * The reading as a number; an empty or unreadable reading gives 0.
     */
    public float getDuration() {
        if (TextUtils.isEmpty(mDuration)) {
            return 0;
        }
        try {
            return Float.parseFloat(mDuration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
