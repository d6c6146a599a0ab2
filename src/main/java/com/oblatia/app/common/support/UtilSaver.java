package com.oblatia.app.common.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.storage.PrefBase;

import java.util.Calendar;

/**
 * The signed-in user as the common code sees it: ids, tokens and nickname are read from the
 * account module's stores (the "data_saver" and "config_user<uid>" stores that AccountDataSaver
 * and AccountConfig write); the user's mode (identify), the app id, the client and the pregnancy
 * dates are kept in the "util_saver" preferences.
 */
public abstract class UtilSaver {
    private static final String PREF_NAME = "util_saver";
    private static final String DATA_SAVER_NAME = "data_saver";
    private static final String CONFIG_NAME = "config_user";
    private static final String KEY_IDENTIFY = "user_identify";
    private static final String KEY_APP_ID = "platform_app_id";
    private static final String KEY_CLIENT = "client";
    private static final String KEY_PREGNANCY_START = "pregnancy_start_time";
    private static final String KEY_PREGNANCY_YUCHAN = "pregnancy_yuchan_time";

    protected Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private SharedPreferences prefs(Context context) {
        Context base = context != null ? context : this.context;
        return base.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private PrefBase dataSaver;
    private PrefBase userConfig;

    private synchronized PrefBase dataSaver(Context context) {
        if (dataSaver == null) {
            dataSaver = new PrefBase((context != null ? context : this.context).getApplicationContext());
            dataSaver.setPrefName(DATA_SAVER_NAME);
        }
        return dataSaver;
    }

    /** The store of the current account's config ("config_user" + its id). */
    private synchronized PrefBase userConfig(Context context) {
        if (userConfig == null) {
            userConfig = new PrefBase((context != null ? context : this.context).getApplicationContext());
        }
        int userId = getUserId(context);
        userConfig.setPrefName(CONFIG_NAME + (userId > 0 ? userId : getUserVirtualId(context)));
        return userConfig;
    }

    /** The account's id when logged in; 0 for a guest or nobody. */
    public int getUserId(Context context) {
        int userId = dataSaver(context).getInt("user_id", 0);
        return userId > 0 ? userId : 0;
    }

    /** The guest (virtual) id; 0 when there is none. */
    public int getUserVirtualId(Context context) {
        return dataSaver(context).getInt("user_id_virtual", 0);
    }

    public String getUserToken(Context context) {
        return userConfig(context).getString("user_Id_token", "");
    }

    public String getUserVirtualToken(Context context) {
        return userConfig(context).getString("user_Id_virtual_token", "");
    }

    public String getUserCircleNickName(Context context) {
        // the account saves the circle nickname (its own, or its name) in the shared store
        return com.oblatia.framework.storage.SharedPrefUtil.getString("circle_nick_name", context != null ? context : this.context);
    }

    /** The user's mode (period, conceive, pregnant, mother); 0 until one was saved. */
    public int getUserIdentify(Context context) {
        return prefs(context).getInt(KEY_IDENTIFY, 0);
    }

    public void saveUserIdentify(Context context, int identify) {
        prefs(context).edit().putInt(KEY_IDENTIFY, identify).apply();
    }

    public String getPlatFormAppId() {
        return context == null ? "" : prefs(context).getString(KEY_APP_ID, "");
    }

    public void setPlatFormAppId(String appId) {
        prefs(context).edit().putString(KEY_APP_ID, appId).apply();
    }

    public String getClient() {
        return context == null ? "" : prefs(context).getString(KEY_CLIENT, "");
    }

    public void setClient(String client) {
        prefs(context).edit().putString(KEY_CLIENT, client).apply();
    }

    public void setPregnancyStartTime(Context context, Calendar calendar) {
        prefs(context).edit().putLong(KEY_PREGNANCY_START, calendar == null ? 0 : calendar.getTimeInMillis()).apply();
    }

    public Calendar getPregnancyStartTime(Context context) {
        return calendarOf(prefs(context).getLong(KEY_PREGNANCY_START, 0));
    }

    public void setPregnancyYuchanTimeCalendar(Context context, Calendar calendar) {
        prefs(context).edit().putLong(KEY_PREGNANCY_YUCHAN, calendar == null ? 0 : calendar.getTimeInMillis()).apply();
    }

    public Calendar getPregnancyYuchanTimeCalendar(Context context) {
        return calendarOf(prefs(context).getLong(KEY_PREGNANCY_YUCHAN, 0));
    }

    private static Calendar calendarOf(long millis) {
        if (millis <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
