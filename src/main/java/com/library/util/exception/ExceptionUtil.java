package com.library.util.exception;

import android.content.Context;

import com.library.util.report.ExceptionReporter;

/**
 * Reports an exception that was caught and handled.
 */
public class ExceptionUtil {

    public static void reportTryCatchException(Context context, Throwable throwable) {
        ExceptionReporter.reportTryCatchException(context, throwable);
    }
}
