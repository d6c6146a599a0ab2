package com.velnenex.period.base.toast;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * The app's short toasts; the versions without a context use the application context.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    public static void show(Context context, int resId) {
        ToastUtils.showToastById(context, resId);
    }

    public static void show(String message) {
        ToastUtils.showToast(AppContextProvider.getContext(), message);
    }

    public static void showToast(Context context, String message) {
        ToastUtils.showToast(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.showToastById(context, resId);
    }

    public static void showToast(String message) {
        ToastUtils.showToast(AppContextProvider.getContext(), message);
    }

    public static void showToastRes(Context context, int resId) {
        ToastUtils.showToastById(context, resId);
    }
}
