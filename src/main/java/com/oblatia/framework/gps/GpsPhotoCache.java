package com.oblatia.framework.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.NamedPrefStore;

public class GpsPhotoCache {
    private static final String PREF_NAME = "pref_gps";
    private static String photoKey = "key_gps_photo";
    @SuppressLint("StaticFieldLeak")
    private static GpsPhotoCache instance;
    NamedPrefStore prefs;

    private GpsPhotoCache(@NonNull Context context) {
        prefs = new NamedPrefStore(context, PREF_NAME, true);
    }

    public static GpsPhotoCache getInstance() {
        if (instance == null) {
            instance = new GpsPhotoCache(AppContextProvider.getContext());
        }
        return instance;
    }

    public void appendPhoto(String token) {
        String p = prefs.getString(photoKey, "");
        if (!TextUtils.isEmpty(p)) {
            // The stored string can grow to 5000 + 1 + token length characters before the next
            // append trims it.
            int max = 5000;
            int length = p.length();
            // keep only the most recent part of the stored list
            if (length > max) {
                // Keeps the last 5000 characters: 5200 stored drops the first 200, and a token cut
                // at the front no longer matches.
                p = p.substring(length - max, length);
            }
        }
        // Every entry gets a leading comma, so the first append stores ",token".
        prefs.putString(photoKey, p + "," + token);
    }

    public boolean containsPhoto(String token) {
        String p = prefs.getString(photoKey, "");
        // Plain substring check, so a token also matches when it is part of a longer stored token.
        return p.contains(token);
    }
}
