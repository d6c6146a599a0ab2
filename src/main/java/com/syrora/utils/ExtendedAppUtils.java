/*
 * Adds a static enabled flag and timestamp alongside AppUtils. checkEnabled returns the flag and
 * does not read its context argument.
 */
package com.syrora.utils;

import android.content.Context;

import com.talvotix.utils.AppUtils;

public class ExtendedAppUtils extends AppUtils
{
    public static boolean enabled;
    public static long timestamp;

    public static boolean checkEnabled(Context context)
    {
        return enabled;
    }
}
