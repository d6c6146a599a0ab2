package com.velnenex.ui;

import android.app.Activity;

/**
 * Told when the data sync page has finished; activity is the sync page.
 */
public interface onSyncListener {
    void onActivity(Activity activity);
}
