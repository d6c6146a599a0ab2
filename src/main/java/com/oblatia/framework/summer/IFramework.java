/*
 * Declares what the framework asks of the host app under that key: user, app and device ids,
 * tokens, birthday strings, theme and mode flags, recommendation switches, and a toast action.
 */
package com.oblatia.framework.summer;

import android.content.Context;

/**
 * Framework protocol (key "IFrameworkFunction"); the app answers it with McFrameworkImp.
 */
public interface IFramework {
    String getBbDay();

    int getThemeId();

    void showToastAction(Context context, String text);

    long getVirtualUserId();

    int getAppId();

    String getOaid();

    String getBabyBirthday();

    boolean isYoungMode();

    String getRealToken();

    String getBBID();

    boolean isNightMode();

    int getMode();

    String getMode2();

    boolean isOpenEcoRecommend();

    boolean isOpenPersonalRecommand();

    long getRealUserId();

    boolean isOpenAdRecommand();
}
