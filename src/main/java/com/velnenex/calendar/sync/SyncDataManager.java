package com.velnenex.calendar.sync;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;
import com.velnenex.calendar.model.CalendarRecordModel;

/**
 * Holds the type of the record sync that SynchroController's SyncTask is running: the id of the
 * user whose files the calendar reads, which the sign-in's sync screen hands in (its oldUserId).
 */
public class SyncDataManager {
    private static final SyncDataManager INSTANCE = new SyncDataManager();

    private int syncType;

    public static SyncDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * A sync type other than the signed-in account: the phone's records are the previous user's (a
     * guest's), which the account holds none of, so all of them are marked to go up to it. A guest
     * who never synced has no sync time, with which the sync would only fetch: it is set, so the
     * marked records go up (the account's own days come with its full sync after the switch).
     */
    public void setSyncType(Context context, int syncType) {
        this.syncType = syncType;
        if (syncType != UserManager.getInstance().getUserId(context)) {
            SyncManager.getInstance(context).clearSyncRecords();
            for (CalendarRecordModel record : SynchroController.getInstance().getSyncRecords()) {
                SyncManager.getInstance(context).recordChange(record.getmCalendar());
            }
            if (SyncManager.getInstance(context).getSyncTimestamp().isEmpty()) {
                SyncManager.getInstance(context).setLastSyncTime(System.currentTimeMillis());
            }
        }
    }
}
