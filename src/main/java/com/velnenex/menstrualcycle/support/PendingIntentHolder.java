package com.velnenex.menstrualcycle.support;

import android.content.Intent;

/**
 * Keeps the intent of the last reminder notification, for the page the notification opens.
 */
public class PendingIntentHolder {
    private static PendingIntentHolder instance;
    private Intent intent;

    public static synchronized PendingIntentHolder getInstance() {
        if (instance == null) {
            instance = new PendingIntentHolder();
        }
        return instance;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
