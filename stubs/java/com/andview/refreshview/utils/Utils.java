/*
 * Stand-in for the XRefreshView library's utils, which no registry serves. Only the member the
 * project calls: the status bar height of the device.
 */
package com.andview.refreshview.utils;

import android.content.Context;

public class Utils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
