package com.oblatia.app.common.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The A/B test server's timestamp (sent back with the next request) and when it was last asked.
 */
public class ABTestTimestampHelper {
    private static final String PREF_NAME = "abtest_timestamp";
    private static ABTestTimestampHelper sInstance;
    private final SharedPreferences prefs;

    private ABTestTimestampHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ABTestTimestampHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ABTestTimestampHelper(context);
        }
        return sInstance;
    }

    public void saveTimestamp(String timestamp) {
        prefs.edit().putString("timestamp", timestamp).apply();
    }

    /** The saved timestamp; "0" when there is none. */
    public String getTimestamp() {
        return prefs.getString("timestamp", "0");
    }

    public void recordRequestTime() {
        prefs.edit().putLong("request_time", System.currentTimeMillis()).apply();
    }

    public long getRequestTime() {
        return prefs.getLong("request_time", 0);
    }
}
