package com.velnenex.calendar.util;

import com.velnenex.calendar.model.SleepingRecordModel;

import java.util.List;

/**
 * Minute sums and texts of the life-way analysis.
 */
public class TimeUtil {

    public static int sumSleepMinutes(List<SleepingRecordModel> records) {
        return SleepFormatUtil.getSleepMinutes(records);
    }

    public static String formatMinutes(int minutes) {
        return SleepFormatUtil.formatSleepMinutes(minutes);
    }
}
