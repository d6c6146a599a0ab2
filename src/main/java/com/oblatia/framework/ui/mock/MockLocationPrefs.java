/*
 * Keeps the mock location test values in a private SharedPreferences file named
 * mock_location_test_sp, opened once when the class loads. Each value is written as a string with
 * a synchronous commit and read back as a double through parseCoordinate, so missing or bad text
 * reads as 0.0. The mock switch counts as on only while the app config is also in debug mode.
 */
package com.oblatia.framework.ui.mock;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.core.StringUtils;

/**
 * 模拟定位测试数据的持久化工具类
 */
public class MockLocationPrefs {

    /**
     * Opened during class loading, so AppContextProvider must already hold a context before any
     * member of this class is first touched.
     */
    private static SharedPreferences preferences = AppContextProvider.getContext().getSharedPreferences("mock_location_test_sp", Context.MODE_PRIVATE);

    /**
     * These constants hold the same strings the methods below write literally; changing one side
     * without the other splits reads from writes.
     */
    public static final String KEY_MOCK_ENABLED = "isStartHookGps";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_ALTITUDE = "Altitude";
    public static final String KEY_BEARING = "Bearing";
    public static final String KEY_SPEED = "Speed";
    public static final String KEY_ACCURACY = "Accuracy";


    public static boolean isMockEnabled() {

        // Both must hold: a stored true is ignored outside debug mode, and with nothing saved the
        // default is false.
        return ConfigManager.getInstance(AppContextProvider.getContext()).isDebugMode() && preferences.getBoolean("isStartHookGps", false);
    }

    public static void setMockEnabled(boolean paramBoolean) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isStartHookGps", paramBoolean);
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is dropped here, as in every setter below.
        editor.commit();
    }

    public static double getAccuracy() {
        String str = preferences.getString("Accuracy", "0");
        return parseCoordinate(str);
    }

    public static double getAltitude() {
        String str = preferences.getString("Altitude", "0");
        return parseCoordinate(str);
    }

    public static double getBearing() {
        String str = preferences.getString("Bearing", "0");
        return parseCoordinate(str);
    }

    public static double getLatitude() {
        String str = preferences.getString("Latitude", "0");
        return parseCoordinate(str);
    }

    public static double getLongitude() {
        String str = preferences.getString("Longitude", "0");
        return parseCoordinate(str);
    }

    public static double getSpeed() {
        String str = preferences.getString("Speed", "0");
        return parseCoordinate(str);
    }

    public static void setAccuracy(String paramString) {
        SharedPreferences.Editor editor = preferences.edit();
        // Appending an empty string turns a null argument into the text null, which Double
        // rejects, so it reads back as 0.0.
        editor.putString("Accuracy", paramString + "");
        editor.commit();
    }

    public static void setAltitude(String paramString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Altitude", paramString + "");
        editor.commit();
    }

    public static void setBearing(String paramString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Bearing", paramString + "");
        editor.commit();
    }

    public static void setLatitude(String paramString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Latitude", paramString + "");
        editor.commit();
    }

    public static void setLongitude(String paramString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Longitude", paramString + "");
        editor.commit();
    }

    public static void setSpeed(String paramString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Speed", paramString + "");
        editor.commit();
    }

    private static double parseCoordinate (String raw) {
        // Trimming lets text like " 31.2 " parse; anything Double rejects, such as "abc", gives
        // 0.0 instead of throwing, so a caller cannot tell a bad value from a real zero.
        if (StringUtils.isEmpty (raw)) return 0.0;
        String cleaned = raw.trim();
        try {
            return Double.parseDouble (cleaned);
        } catch (Exception exception) {
            return 0.0;
        }
    }
}
