package com.syrora.utils.presf;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

/**
 * The rebate pages' own preferences file.
 */
public class SharedPreferMagic {

    private static final String PREF_NAME = "syrora_pref";
    private static final String KEY_REMINDER_CONVERT_INFO = "reminder_convert_info";

    private static volatile SharedPreferMagic instance;

    public static SharedPreferMagic getInstance() {
        if (instance == null) {
            synchronized (SharedPreferMagic.class) {
                if (instance == null) {
                    instance = new SharedPreferMagic();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The JSON list of reminders not yet taken by the server ("" when none).
     */
    public String getReminderConvertInfo() {
        return prefs().getString(KEY_REMINDER_CONVERT_INFO, "");
    }

    public void saveReminderConvertInfo(String json) {
        prefs().edit().putString(KEY_REMINDER_CONVERT_INFO, json).apply();
    }
}
