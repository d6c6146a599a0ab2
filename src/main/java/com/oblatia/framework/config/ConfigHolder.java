package com.oblatia.framework.config;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.common.UserInfoProvider;

import java.lang.reflect.Method;

/**
 * Device facts sent with requests ("is-em"): the result of the emulator checks of
 * com.oblatia.detector.functionlality.EmulatorDetector, one digit per check (e.g. "000000" on a
 * phone). Computed once.
 */
public class ConfigHolder {

    public static final String EMULATOR_DETECTOR = "com.oblatia.detector.functionlality.EmulatorDetector";
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private volatile UserInfoProvider<String> emulatorInfo;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public UserInfoProvider<String> checkEmulator(Context context) {
        if (emulatorInfo == null) {
            emulatorInfo = new UserInfoProvider<>(detect());
        }
        return emulatorInfo;
    }

    public UserInfoProvider<String> getEmInfo(Context context) {
        return checkEmulator(context);
    }

    public UserInfoProvider<String> getUserInfo(Context context) {
        return checkEmulator(context);
    }

    private static String detect() {
        try {
            Class<?> clazz = Class.forName(EMULATOR_DETECTOR);
            Object detector = clazz.getMethod("getInstance").invoke(null);
            Method result = clazz.getMethod("getDetectionResult");
            return (String) result.invoke(detector);
        } catch (Throwable e) {
            Log.w("ConfigHolder", "emulator check unavailable: " + e);
            return null;
        }
    }
}
