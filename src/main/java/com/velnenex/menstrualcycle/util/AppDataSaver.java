package com.velnenex.menstrualcycle.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * The user's own settings from the first-start page and the period settings: period length
 * (account index), cycle length (account count), birthday (account text), the baby's gender
 * (account level) and birth date.
 */
public class AppDataSaver {
    private static final String PREFS_NAME = "app_data_saver";
    private static final String KEY_PERIOD_DURATION = "account_index";
    private static final String KEY_PERIOD_CIRCLE = "account_count";
    private static final String KEY_BIRTHDAY = "account_text";
    private static final String KEY_BABY_GENDER = "account_level";
    private static final String KEY_BABYOUT_DATE = "babyout_date";
    public static final int DEFAULT_PERIOD_DURATION = 5;
    public static final int DEFAULT_PERIOD_CIRCLE = 28;

    private static AppDataSaver instance;
    private final SharedPreferences preferences;

    private AppDataSaver(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppDataSaver getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataSaver(context);
        }
        return instance;
    }

    public int getAccountIndex() {
        return preferences.getInt(KEY_PERIOD_DURATION, DEFAULT_PERIOD_DURATION);
    }

    public void setAccountIndex(int periodDuration) {
        preferences.edit().putInt(KEY_PERIOD_DURATION, periodDuration).apply();
    }

    public int getAccountCount() {
        return preferences.getInt(KEY_PERIOD_CIRCLE, DEFAULT_PERIOD_CIRCLE);
    }

    public void setAccountCount(int cycleLength) {
        preferences.edit().putInt(KEY_PERIOD_CIRCLE, cycleLength).apply();
    }

    /**
     * The birthday as "year-month-day", e.g. "1997-1-1"; "" when not set.
     */
    public String getAccountText() {
        return preferences.getString(KEY_BIRTHDAY, "");
    }

    public void setAccountText(String birthday) {
        preferences.edit().putString(KEY_BIRTHDAY, birthday).apply();
    }

    public int getAccountLevel() {
        return preferences.getInt(KEY_BABY_GENDER, 0);
    }

    public void setAccountLevel(int babyGender) {
        preferences.edit().putInt(KEY_BABY_GENDER, babyGender).apply();
    }

    /**
     * null when no birth date has been set.
     */
    public Calendar getBabyoutDate() {
        long time = preferences.getLong(KEY_BABYOUT_DATE, 0);
        if (time == 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    public void setBabyoutDate(Calendar babyoutDate) {
        preferences.edit().putLong(KEY_BABYOUT_DATE, babyoutDate == null ? 0 : babyoutDate.getTimeInMillis()).apply();
    }
}
