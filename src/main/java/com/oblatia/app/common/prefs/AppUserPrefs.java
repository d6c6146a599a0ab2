package com.oblatia.app.common.prefs;

import android.content.Context;

import com.oblatia.app.common.dbold.BaseDatabase;

/**
 * Per-user settings of the device.
 */
public class AppUserPrefs {

    /** Remembers the first user who logged in on this device (see BaseDatabase.getTokenTableKey). */
    public static void setFirstLoginUserKey(Context context, int userId) {
        BaseDatabase.setFirstLoginUserKey(context, userId);
    }
}
