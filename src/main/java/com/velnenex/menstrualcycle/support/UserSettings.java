package com.velnenex.menstrualcycle.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.menstrualcycle.util.AppDataSaver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The user's profile as the app shell reads it. The cycle and period lengths, the birthday and
 * the baby's data are those of AppDataSaver (set on the first-start page); the rest is kept here.
 * <ul>
 * <li>getPeriodLength / getCycleLength: the cycle length in days;</li>
 * <li>getPeriodDuration: the period length in days;</li>
 * <li>getUserHeight / getBirthday: the user's birthday text;</li>
 * <li>getUserWeight: the user's height in cm;</li>
 * <li>getUserAge / setUserLevel: the baby's gender;</li>
 * <li>getUserZone: the nickname sent with the profile.</li>
 * </ul>
 */
public class UserSettings {
    private static final String PREFS_NAME = "user_settings";
    private static final String KEY_HEIGHT = "user_height";
    private static final String KEY_DATA_POST = "data_post";
    private static final String KEY_NIGHT_MODE = "night_mode";

    private static UserSettings instance;
    private final Context context;
    private final SharedPreferences preferences;

    private UserSettings(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UserSettings(context);
        }
        return instance;
    }

    private AppDataSaver data() {
        return AppDataSaver.getInstance(context);
    }

    public int getPeriodLength() {
        return data().getAccountCount();
    }

    public void setPeriodLength(int cycleLength) {
        data().setAccountCount(cycleLength);
    }

    public int getCycleLength() {
        return data().getAccountCount();
    }

    public void setCycleLength(int cycleLength) {
        data().setAccountCount(cycleLength);
    }

    public int getPeriodDuration() {
        return data().getAccountIndex();
    }

    public void setPeriodDuration(int duration) {
        data().setAccountIndex(duration);
    }

    public String getUserHeight() {
        return getBirthday();
    }

    public String getBirthday() {
        return data().getAccountText();
    }

    public void setBirthday(String birthday) {
        data().setAccountText(birthday == null ? "" : birthday);
    }

    public float getUserWeight() {
        return preferences.getFloat(KEY_HEIGHT, 0f);
    }

    public void setUserWeight(float height) {
        preferences.edit().putFloat(KEY_HEIGHT, height).apply();
    }

    public Calendar getBabyOutDate() {
        return data().getBabyoutDate();
    }

    public void setBabyOutDate(Calendar babyOutDate) {
        data().setBabyoutDate(babyOutDate);
    }

    /**
     * The baby's birth date as "yyyy-MM-dd"; "" when none is set.
     */
    public String getBabyOutDateText() {
        Calendar babyOut = getBabyOutDate();
        return babyOut == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(babyOut.getTime());
    }

    public int getUserAge() {
        return data().getAccountLevel();
    }

    public void setUserLevel(int babyGender) {
        data().setAccountLevel(babyGender);
    }

    public String getUserZone() {
        return AccountDataSaver.getInstance(context).getName();
    }

    public void setScreenName(String screenName) {
        AccountDataSaver.getInstance(context).setName(screenName);
    }

    /**
     * Whether the last profile upload went through.
     */
    public boolean isDataPost() {
        return preferences.getBoolean(KEY_DATA_POST, false);
    }

    public void setDataPost(boolean posted) {
        preferences.edit().putBoolean(KEY_DATA_POST, posted).apply();
    }

    public boolean isNightMode() {
        return preferences.getBoolean(KEY_NIGHT_MODE, false);
    }
}
