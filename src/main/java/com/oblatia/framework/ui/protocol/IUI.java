package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.graphics.Typeface;

import com.oblatia.app.common.callback.CommomCallBack;

import java.util.Map;

/**
 * What the framework's UI asks of the app through the summer bus (key IUIFunction): user and app
 * facts for web pages, the privacy consent, night mode, fonts and location. An app implements the
 * ones it has; the defaults answer "nothing known" (null, or false for the consent).
 */
public interface IUI {
    void jumpToSetHospital();

    boolean getIsNightMode();

    String getTbUserId();

    Map<String, Object> getUserInfo();

    default String getCurrentBabyOutStr() {
        return null;
    }

    default Typeface getNormalTypeface() {
        return null;
    }

    default Typeface getBoldTypeface() {
        return null;
    }

    default Map<String, Object> getAppInfo() {
        return null;
    }

    default Map<String, Object> getOtherInfo() {
        return null;
    }

    /**
     * Whether the user accepted the privacy policy; without an answer from the app it is not
     * accepted.
     */
    default boolean isAcceptedPrivancy() {
        return false;
    }

    /**
     * The url a React Native page falls back to as H5 in the activity; null for none.
     */
    default String getRNH5Source(Activity activity) {
        return null;
    }

    /**
     * Locates the user and answers the callback; without a location service the callback gets
     * null.
     */
    default void startLocation(CommomCallBack callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
