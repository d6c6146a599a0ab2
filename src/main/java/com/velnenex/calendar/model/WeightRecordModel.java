package com.velnenex.calendar.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day's weight record: the weight in kilograms as text (mDuration), the BMI label and value.
 */
public class WeightRecordModel implements Serializable {
    public Calendar mStartCalendar;
    public String mDuration;
    public String mBMI;
    public float BmiValue;

    public WeightRecordModel() {
    }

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
