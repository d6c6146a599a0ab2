package com.talvotix.common;

import android.os.Build;

/**
 * Constants of the rebate pages.
 */
public class Constants {

    /**
     * The device's Android API level.
     */
    public static final int API = Build.VERSION.SDK_INT;
}
