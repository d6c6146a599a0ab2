package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Turns a screen as a web page asks: mode 1 = landscape, 2 = follows the sensor, anything else =
 * portrait.
 */
public class OrientationUtils {

    private static final OrientationUtils INSTANCE = new OrientationUtils();

    public static OrientationUtils getInstance() {
        return INSTANCE;
    }

    public void setOrientation(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        int orientation;
        if (mode == 1) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (mode == 2) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(orientation);
    }
}
