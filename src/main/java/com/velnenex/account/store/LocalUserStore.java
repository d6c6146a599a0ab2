package com.velnenex.account.store;

import android.content.Context;

import com.velnenex.account.storage.AccountDataSaver;

/**
 * The account's local store (the "data_saver" preferences of AccountDataSaver) plus the few values
 * that the login and start code read: the avatar, the temp token sync flag and the count of local
 * records waiting to be synced to a newly logged-in account.
 */
public class LocalUserStore extends AccountDataSaver {
    private static final String KEY_TEMP_TOKEN_SYNCED = "temp_token_synced";
    private static final String KEY_SYNC_DATA_COUNT = "sync_data_count";

    private static LocalUserStore instance;

    public LocalUserStore(Context context) {
        super(context);
    }

    public static synchronized LocalUserStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalUserStore(context.getApplicationContext());
            instance.setPrefName(DATA_SAVER_NAME);
        }
        return instance;
    }

    /**
     * The avatar of the logged-in user: the uploaded head picture when there is one, else the
     * account's avatar URL.
     */
    public String getUserAvatar() {
        String headPic = getHeadPic();
        if (headPic != null && headPic.length() > 0) {
            return headPic;
        }
        return getAvatarUrl();
    }

    public String getAvatarUrl() {
        String avatar = getAvatar();
        return avatar == null ? "" : avatar;
    }

    public boolean isTempTokenSynced() {
        return getBoolean(KEY_TEMP_TOKEN_SYNCED, false);
    }

    public void setTempTokenSynced(boolean synced) {
        putBoolean2(KEY_TEMP_TOKEN_SYNCED, synced);
    }

    /**
     * Records made before login that still have to be synced to the account; 0 when none.
     */
    public int getSyncDataCount() {
        return getInt(KEY_SYNC_DATA_COUNT, 0);
    }

    public void setSyncDataCount(int count) {
        putInt(KEY_SYNC_DATA_COUNT, count);
    }
}
