package com.velnenex.calendar.util;

import android.util.Log;

/**
 * Logs the database failures of the record tables with the database, table and operation.
 */
public class DatabaseErrorLogger {
    private static final String TAG = "DatabaseErrorLogger";

    public static void report(String database, String table, String operation, Throwable error) {
        Log.e(TAG, database + "/" + table + " " + operation, error);
    }
}
