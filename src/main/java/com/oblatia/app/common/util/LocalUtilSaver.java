package com.oblatia.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.app.common.service.LocalUtilProtocol;

/**
 * The app's local image settings, kept in the "local_util" preferences: thumbnail mode
 * (off until set) and the picture quality level (2 until set).
 */
public class LocalUtilSaver implements LocalUtilProtocol {
    private static final String PREF_NAME = "local_util";
    private static final String KEY_THUMB_MODE = "thumb_mode";
    private static final String KEY_PICTURE_QUALITY = "picture_quality";
    private static final int DEFAULT_PICTURE_QUALITY = 2;

    private Context context;

    public LocalUtilSaver() {
    }

    @Override
    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private SharedPreferences prefs(Context context) {
        Context base = context != null ? context : this.context;
        return base == null ? null : base.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isThumbMode(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs != null && prefs.getBoolean(KEY_THUMB_MODE, false);
    }

    public void setThumbMode(Context context, boolean thumbMode) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_THUMB_MODE, thumbMode).apply();
        }
    }

    @Override
    public int getPictureQuality(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? DEFAULT_PICTURE_QUALITY : prefs.getInt(KEY_PICTURE_QUALITY, DEFAULT_PICTURE_QUALITY);
    }

    public void setPictureQuality(Context context, int quality) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putInt(KEY_PICTURE_QUALITY, quality).apply();
        }
    }
}
