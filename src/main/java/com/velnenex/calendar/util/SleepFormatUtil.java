package com.velnenex.calendar.util;

import com.velnenex.calendar.model.SleepingRecordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sleep records: time texts, whole-minute times, and the sum of a day's sleep segments.
 */
public class SleepFormatUtil {

    /**
     * Drops the seconds, so the times of a segment are whole minutes.
     */
    public static void normalizeTime(Calendar calendar) {
        if (calendar != null) {
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
    }

    /**
     * "HH:mm" of millis.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Normalizes a sleep time in place to whole minutes (seconds and millis cleared), so stored
     * spans compare and merge by the minute.
     */
    public static void formatTime(java.util.Calendar calendar) {
        if (calendar == null) {
            return;
        }
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
    }

    /**
     * Sorts the segments by start and joins the ones that overlap, so no minute is counted twice.
     */
    public static List<SleepingRecordModel> formatRecords(List<SleepingRecordModel> records) {
        List<SleepingRecordModel> result = new ArrayList<>();
        if (records == null || records.isEmpty()) {
            return result;
        }
        List<SleepingRecordModel> sorted = new ArrayList<>(records);
        Collections.sort(sorted);
        SleepingRecordModel current = null;
        for (SleepingRecordModel model : sorted) {
            if (model == null || model.end <= model.start) {
                continue;
            }
            if (current == null || model.start > current.end) {
                current = new SleepingRecordModel(model.start, model.end);
                result.add(current);
            } else if (model.end > current.end) {
                current.end = model.end;
            }
        }
        return result;
    }

    /**
     * Minutes of sleep of all segments (overlaps counted once).
     */
    public static int getSleepMinutes(List<SleepingRecordModel> records) {
        int minutes = 0;
        for (SleepingRecordModel model : formatRecords(records)) {
            minutes += (int) ((model.end - model.start) / 60000L);
        }
        return minutes;
    }

    public static int calculateSleepMinutes(List<SleepingRecordModel> records) {
        return getSleepMinutes(records);
    }

    /**
     * "7小时30分" for 450 minutes; whole hours give "8小时", under an hour "45分".
     */
    public static String formatSleepMinutes(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + "分";
        }
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分";
    }

    public static String formatSleepTime(int minutes) {
        return formatSleepMinutes(minutes);
    }
}
