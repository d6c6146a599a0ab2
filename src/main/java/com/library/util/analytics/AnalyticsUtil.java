package com.library.util.analytics;

import android.content.Context;

import com.library.util.report.ExceptionReporter;
import com.library.util.statistics.StatisticsUtil;

/**
 * Event counting and reports of caught exceptions.
 */
public class AnalyticsUtil {

    public static void onEvent(Context context, String eventId) {
        StatisticsUtil.onEvent(context, eventId);
    }

    public static void reportTryCatchException(Context context, Throwable throwable) {
        ExceptionReporter.reportTryCatchException(context, throwable);
    }
}
