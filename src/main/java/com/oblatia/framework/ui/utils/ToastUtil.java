package com.oblatia.framework.ui.utils;

import android.content.Context;

/**
 * Short toast (the same as {@link ToastUtils#show(Context, String)}).
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
