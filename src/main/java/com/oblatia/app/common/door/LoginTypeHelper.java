package com.oblatia.app.common.door;

import android.content.Context;

/**
 * How the user's accounts log in (how many by phone, how many by a third party), kept in the
 * "login_type" preferences, and whether the share list shows its top row (the "top_share" switch,
 * on unless the server turns it off).
 */
public class LoginTypeHelper {
    private static final LoginTypeHelper INSTANCE = new LoginTypeHelper();
    private static final String PREF_NAME = "login_type";

    public static LoginTypeHelper getInstance() {
        return INSTANCE;
    }

    public int getPhoneCount(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt("phone_count", 0);
    }

    public int getThirdCount(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt("third_count", 0);
    }

    public boolean isTopShareEnabled(Context context) {
        return ConfigReader.getStatus(context, "top_share", true);
    }
}
