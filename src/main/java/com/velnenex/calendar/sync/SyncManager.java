package com.velnenex.calendar.sync;

import android.content.Context;

import com.velnenex.account.store.LocalUserStore;
import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.controller.UserInfoHelper;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.sdk.common.http.HttpBody;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncManager extends CalendarBaseManager {

    public SyncManager(Context context) {
        super(context);
    }
    public HttpResult querySyncState(String email) {
        return null;
    }
    /**
     * lastSyncTime is appended raw after "?" as the whole query string, and the body is an empty
     * JSON object. If the request throws, the trace is printed and null is returned.
     */
    public HttpResult fetchRemoteChanges(String lastSyncTime) {
        HttpResult<Object> result = null;
        try {
            JSONObject finalParams = new JSONObject();
            HttpBody httpBody = new HttpBody(finalParams.toString(), null);
            result = requestWithoutParse(new HttpRequest(),
                    ApiEndpoints.SYNC_FETCH.getUrl() + "?" + lastSyncTime,
                    ApiEndpoints.SYNC_FETCH.getMethod(), httpBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * The change array is sent as the body text, and lastSyncTime goes in the "timestamp"
     * parameter. If the request throws, the empty HttpResult created up front is returned, never
     * null.
     */
    public HttpResult uploadChanges(JSONArray changes, String lastSyncTime) {
        HttpResult<HashMap<String, Long>> result = new HttpResult<>();
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("timestamp", lastSyncTime);
            HttpBody httpBody = new HttpBody(changes.toString(), paramsMap);
            result = requestWithoutParse(new HttpRequest(),
                    ApiEndpoints.SYNC_UPLOAD.getUrl(),
                    ApiEndpoints.SYNC_UPLOAD.getMethod(), httpBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Local sync bookkeeping: the days changed since the last upload, the last sync time and a
    // backup of the change list, kept in the preferences "calendar_sync".

    private static final String PREFS = "calendar_sync";
    private static final String KEY_EDITED = "edited_days";
    private static final String KEY_BACKUP = "edited_days_backup";
    private static final String KEY_TIME = "last_sync_time";
    private static final String KEY_CLEARED = "cleared_count";

    private static SyncManager instance;
    private volatile boolean syncing;

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    private android.content.SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static long dayStart(java.util.Calendar calendar) {
        java.util.Calendar day = (java.util.Calendar) calendar.clone();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private java.util.TreeSet<Long> editedDays() {
        java.util.TreeSet<Long> days = new java.util.TreeSet<>();
        String stored = prefs().getString(KEY_EDITED, "");
        for (String part : stored.split(",")) {
            if (part.length() > 0) {
                try {
                    days.add(Long.parseLong(part));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return days;
    }

    private void saveEditedDays(java.util.Set<Long> days) {
        StringBuilder builder = new StringBuilder();
        for (Long day : days) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(day);
        }
        prefs().edit().putString(KEY_EDITED, builder.toString()).apply();
        // the records that no account holds yet, which a sign-in carries to the account
        // (AccountLoginStub): a guest's own upload leaves them to carry
        if (!days.isEmpty() || UserInfoHelper.getInstance().isBizFlagOn(context)) {
            LocalUserStore.getInstance(context).setSyncDataCount(days.size());
        }
    }

    /**
     * Marks the days as changed, so the next sync uploads them; null days are skipped.
     */
    public synchronized void recordChange(java.util.Calendar... days) {
        if (days == null) {
            return;
        }
        java.util.TreeSet<Long> edited = editedDays();
        for (java.util.Calendar day : days) {
            if (day != null) {
                edited.add(dayStart(day));
            }
        }
        saveEditedDays(edited);
    }

    public void recordChanges(java.util.Calendar[] days) {
        recordChange(days);
    }

    public void addSyncDates(java.util.Calendar... days) {
        recordChange(days);
    }

    public void syncRecords(java.util.Calendar[] days) {
        recordChange(days);
    }

    /**
     * The changed days not yet uploaded, oldest first; null when there are none.
     */
    public synchronized java.util.Calendar[] getEditedCalendars() {
        java.util.TreeSet<Long> edited = editedDays();
        if (edited.isEmpty()) {
            return null;
        }
        java.util.Calendar[] days = new java.util.Calendar[edited.size()];
        int index = 0;
        for (Long millis : edited) {
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTimeInMillis(millis);
            days[index++] = day;
        }
        return days;
    }

    public int getAddedRecordCount() {
        return editedDays().size();
    }

    public int getPendingCount() {
        return getAddedRecordCount();
    }

    public int getUnsyncedCount() {
        return getAddedRecordCount();
    }

    /**
     * The number of records the account holds after the last merge from the server.
     */
    public void setRecordCount(int recordCount) {
        prefs().edit().putInt("record_count", recordCount).apply();
    }

    public int getClearedRecordCount() {
        return prefs().getInt(KEY_CLEARED, 0);
    }

    /**
     * The uploaded changes are forgotten.
     */
    public synchronized void clearSyncRecords() {
        prefs().edit().remove(KEY_EDITED).putInt(KEY_CLEARED, 0).apply();
    }

    public void resetCount() {
        clearSyncRecords();
    }

    /**
     * A new account: the changes and the sync time are forgotten.
     */
    public synchronized void resetSync() {
        prefs().edit().clear().apply();
        LocalUserStore.getInstance(context).setSyncDataCount(0);
    }

    public void reset(Context context) {
        resetSync();
    }

    /**
     * The change list as text, kept while a full sync replaces the local data.
     */
    public String getBackupRecord() {
        String edited = prefs().getString(KEY_EDITED, "");
        prefs().edit().putString(KEY_BACKUP, edited).apply();
        return edited;
    }

    /**
     * Puts a kept change list back (after a full sync), joined with the changes made since.
     */
    public synchronized void restoreBackupRecord(String backup) {
        if (backup == null || backup.length() == 0) {
            return;
        }
        java.util.TreeSet<Long> edited = editedDays();
        for (String part : backup.split(",")) {
            if (part.length() > 0) {
                try {
                    edited.add(Long.parseLong(part));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        saveEditedDays(edited);
    }

    /**
     * An upload succeeded, or a full sync is over (it puts its kept list back): the changes are
     * forgotten with their backup.
     */
    public synchronized void clearBackupRecord() {
        prefs().edit().remove(KEY_BACKUP).apply();
        saveEditedDays(new java.util.TreeSet<Long>());
    }

    public void setLastSyncTime(long millis) {
        prefs().edit().putLong(KEY_TIME, millis).apply();
    }

    /**
     * A null calendar forgets the last sync time, so the next sync is a full one.
     */
    public void setLastSyncCalendar(java.util.Calendar calendar) {
        if (calendar == null) {
            prefs().edit().remove(KEY_TIME).apply();
        } else {
            setLastSyncTime(calendar.getTimeInMillis());
        }
    }

    /**
     * The last sync time (ms) as text, empty before the first sync.
     */
    public String getSyncTimestamp() {
        long time = prefs().getLong(KEY_TIME, 0);
        return time <= 0 ? "" : String.valueOf(time);
    }

    public String getTimestamp() {
        return getSyncTimestamp();
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Notes the first start of the sync on this install.
     */
    public void initOnceTime() {
        if (!prefs().contains("first_time")) {
            prefs().edit().putLong("first_time", System.currentTimeMillis()).apply();
        }
    }

    /**
     * Every value is written when it is set, so nothing is left to write here.
     */
    public void save() {
    }

    /**
     * Starts a sync of the calendar records in the background.
     */
    public void sync() {
        SynchroController.getInstance().syncInBackground(false, true);
    }

    /** The app reports a finished sync: no sync is running any more. */
    public void onSyncComplete() {
        setSyncing(false);
    }

    /** True while a sync runs; the mode screen hides the prediction switch meanwhile. */
    public boolean isSynced() {
        return isSyncing();
    }
}
