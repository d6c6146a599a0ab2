package com.oblatia.sdk.core;

import android.graphics.Color;

/**
 * Color helpers.
 */
public class ColorUtils {

    /** The color with its alpha set to alpha (0..1). */
    public static int withAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int applyAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }
}
