package com.velnenex.calendar.listener;

import java.util.Calendar;

/**
 * What the calendar asks of the app around it: the user's cycle settings, the baby's data and the
 * notices the calendar sends back when the mode or a pregnancy changes.
 */
public interface OnCalendarListener {

    /** The date saveCalendar keeps (the baby's birthday), as a new instance the caller may change. */
    Calendar getCalendar();

    /** Today, as a new instance the caller may change. */
    Calendar getCurrentCalendar();

    /** The baby's birthday (the start of mother mode). */
    Calendar getBabyBirthday();

    Calendar getBaseCalendar();

    Calendar getBaseDate();

    Calendar getStartDate();

    Calendar getStartCalendar();

    void saveCalendar(Calendar calendar);

    int getBabyGender();

    int getMenstrualCircle();

    int getMenstrualDuration();

    int getStateValue();

    int getConfigValue();

    float getUserHeight();

    void setUserHeight(float height);

    void onIdentifyChange(int mode);

    void onPregnancyClosed(Calendar babyOutDate);

    void stopProcess();

    void notifyChanged();
}
