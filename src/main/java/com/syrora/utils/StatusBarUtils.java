/*
 * Status-bar styling and activity-launch helpers. Dark mode tries the MIUI window hook by
 * reflection, falls back to the Flyme flag only when that fails, then on API 23+ also sets the
 * standard light-status-bar flag. Each vendor hook logs and returns false on failure. The launch
 * helpers build explicit intents, and launchIntent adds FLAG_ACTIVITY_NEW_TASK when the context is
 * not an Activity.
 */
package com.syrora.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.View;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    private static final String TAG = "l";

    public StatusBarUtils() {
    }

    //设置状态栏深色模式，先尝试MIUI，再尝试Flyme
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {
        // Flyme is tried only when the MIUI call returns false, so at most one vendor hook
        // succeeds per call.
        if (!setMiuiStatusBarDarkMode(activity.getWindow(), darkMode)) {
            setFlymeStatusBarDarkMode(activity.getWindow(), darkMode);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (darkMode) {
                // setSystemUiVisibility replaces all flags, so both branches keep
                // LAYOUT_FULLSCREEN; darkMode adds LIGHT_STATUS_BAR, which draws dark icons.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

    }

    public static boolean setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ content is laid out behind a transparent bar, on 19 and 20 the
            // translucent flag is used instead, and below 19 nothing changes and false is
            // returned.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        } else {
            return false;
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkMode) {
        Class windowClass = window.getClass();

        try {
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The static flag is read by reflection. Any missing class, field or method throws and
            // is reported as false, which is how non-MIUI devices are detected.
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            int extraFlags = 0;
            if (darkMode) {
                extraFlags = darkModeFlag;
            }

            Method setExtraFlags = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // Passes either the flag or 0 as the first argument and the flag itself as the second
            // to the window's setExtraFlags.
            setExtraFlags.invoke(window, extraFlags, darkModeFlag);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "not miui");
            return false;
        }
    }

    public static boolean setFlymeStatusBarDarkMode(Window window, boolean darkMode) {
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlagField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            // Null is passed because the flag is a static field; meizuFlags is read from this
            // window's own attributes.
            int darkFlag = darkFlagField.getInt((Object)null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            if (darkMode) {
                // Sets or clears only the dark-icon bit and leaves every other bit of meizuFlags
                // as it was.
                meizuFlags |= darkFlag;
            } else {
                meizuFlags &= ~darkFlag;
            }

            meizuFlagsField.setInt(attributes, meizuFlags);
            // The edited attributes take effect only once they are written back with
            // setAttributes.
            window.setAttributes(attributes);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "not flyme");
            return false;
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else {
            // isDestroyed exists only from API 17; below that, only the null and finishing checks
            // apply.
            if (Build.VERSION.SDK_INT >= 17) {
                return activity.isDestroyed();
            }

            return false;
        }
    }

    public static void launchActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        launchIntent(context, intent);
    }

    public static void launchComponent(Context context, String className) {
        // An unknown class name fails when startActivity runs inside launchIntent; the catch
        // prints the exception and nothing is launched.
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(context, className);
            intent.setComponent(component);
            launchIntent(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void launchActivityForResult(Activity activity, Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchFragmentForResult(Fragment fragment, Class<?> activityClass, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), activityClass);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchActivityNoAnim(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        // Zero for both the enter and exit resource suppresses the transition animation.
        activity.overridePendingTransition(0, 0);
    }

    public static void launchIntent(Context context, Intent intent) {
        // A non-Activity context has no task to start into, so Android requires NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
}
