package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Toasts for the whole app. Calls from any thread are shown on the main thread. A condition
 * listener (set by FrameworkInit) can block toasts, e.g. while the app is in the background.
 */
public class ToastUtils {

    /**
     * Decides whether a toast may be shown now.
     */
    public interface onShowToastConditionListener {
        boolean canShowToast();
    }

    private static onShowToastConditionListener sConditionListener;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void setConditionListener(onShowToastConditionListener listener) {
        sConditionListener = listener;
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToastById(context, resId);
    }

    public static void showToastLong(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastById(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        showToastById(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        showToastById(context, resId);
    }

    public static void showResource(Context context, int resId) {
        showToastById(context, resId);
    }

    /**
     * Shown with the application context.
     */
    public static void showAppToast(String message) {
        showToast(AppContextProvider.getContext(), message, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (sConditionListener != null && !sConditionListener.canShowToast()) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShow(appContext, message, duration);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    doShow(appContext, message, duration);
                }
            });
        }
    }

    private static void doShow(Context context, String message, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, message, duration);
        sToast.show();
    }
}
