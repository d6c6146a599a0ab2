/*
 * Mutable record for one day of HighLowTrendBitmapDrawer, holding high and low temperatures with
 * separate dot and text colours.
 */
package com.oblatia.framework.ui.views.weather;

import android.graphics.Color;

public class TrendPoint {

    public static final int KIND_FIRST = 0;
    public static final int KIND_SECOND = 1;
    public static final int KIND_THIRD = 2;
    public int state = KIND_FIRST;
    public boolean selected = false;
    public int spareRadius = 3;
    public int dotRadius = 3;
    public int highTemperature = 23;
    public int lowTemperature = 3;

    public int highDotColor = Color.WHITE;
    public int lowDotColor = Color.WHITE;

    public int highTextColor = Color.parseColor("#FFFFFF");
    public int lowTextColor = Color.parseColor("#FFFFFF");

    /**
     * layoutPoints fills these in pixels, always giving highX and lowX the same value.
     */
    public int highX = 0;
    public int highY = 0;
    public int lowX = 0;
    public int lowY = 0;
}
