package com.library.util.report;

import android.content.Context;
import android.util.Log;

/**
 * Reports an exception that was caught and handled, so it is not lost.
 */
public class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static void reportTryCatchException(Context context, Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, "caught: " + throwable, throwable);
        }
    }
}
