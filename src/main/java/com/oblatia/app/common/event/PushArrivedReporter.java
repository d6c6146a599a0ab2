package com.oblatia.app.common.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports that a push message arrived: each report is a JSON text (sn or type/topic, timestamp,
 * app id, channel). The recent reports are kept.
 */
public class PushArrivedReporter {
    private static final String TAG = "PushArrivedReporter";
    private static final int MAX_REPORTS = 100;
    private static final PushArrivedReporter INSTANCE = new PushArrivedReporter();
    private final List<String> reports = new ArrayList<>();

    public static PushArrivedReporter getInstance() {
        return INSTANCE;
    }

    public void report(String json) {
        if (json == null) {
            return;
        }
        synchronized (reports) {
            reports.add(json);
            if (reports.size() > MAX_REPORTS) {
                reports.remove(0);
            }
        }
        Log.d(TAG, json);
    }

    /** The recent reports, oldest first. */
    public List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
