/*
 * Returns the display width or height in pixels from the app context's resources, read on each
 * call rather than cached.
 */
package com.syrora.utils;

import com.oblatia.framework.context.AppContextProvider;

/**
 *屏幕大小获取工具类
 */
public class ScreenUtils {
    public static int getScreenWidth() {
        return AppContextProvider.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextProvider.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
