package com.velnenex.calendar.controller;

import android.content.Context;

/**
 * The account the calendar's stores belong to: the key that names the record and period files,
 * so a change of account opens the other account's files.
 */
public class CalendarSettings {

    /**
     * The current account's key (0 while not signed in).
     */
    public static int getCurrentKey(Context context) {
        return UserInfoHelper.getBizIntValue(context);
    }

    public static long getUserId(Context context) {
        return getCurrentKey(context);
    }
}
