package com.velnenex.calendar.util;

import android.content.Context;

/**
 * Opens the screens of the app shell that the calendar leads to (registered by the router).
 */
public interface ICalendarJumpDispatchListener {
    void jumpToModeActivity(Context context);
}
