package com.velnenex.calendar.sync;

import android.content.Context;

/**
 * Holds the type of the record sync that SynchroController's SyncTask is running.
 */
public class SyncDataManager {
    private static final SyncDataManager INSTANCE = new SyncDataManager();

    private int syncType;

    public static SyncDataManager getInstance() {
        return INSTANCE;
    }

    public void setSyncType(Context context, int syncType) {
        this.syncType = syncType;
    }
}
