package com.velnenex.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Device facts (an id, the OS version) and the soft keyboard.
 */
public class DeviceUtil {

    /**
     * Android gives apps no MAC address; the device's ANDROID_ID stands for it.
     */
    public static String getMacAddress(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getFingerprint(Context context) {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            editText.requestFocus();
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when the keyboard covers more than a quarter of the window. */
    public static boolean isKeyboardShown(Activity activity) {
        if (activity == null) {
            return false;
        }
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        int height = root.getRootView().getHeight();
        return height > 0 && height - rect.bottom > height / 4;
    }

    public static boolean isKeyboardShowing(Context context) {
        if (context instanceof Activity) {
            return isKeyboardShown((Activity) context);
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return manager != null && manager.isAcceptingText();
    }
}
