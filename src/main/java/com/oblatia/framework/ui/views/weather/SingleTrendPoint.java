/*
 * Mutable record for one point of SingleTrendBitmapDrawer: callers set the temperature and
 * colours, and layout overwrites x and y in pixels.
 */
package com.oblatia.framework.ui.views.weather;

import android.graphics.Color;

public class SingleTrendPoint {

    public static final int KIND_FIRST = 0;
    public static final int KIND_SECOND = 1;
    public static final int KIND_THIRD = 2;
    public int state = KIND_FIRST;
    public boolean selected = false;// 是否被选中
    public int spareRadius = 3;
    public int dotRadius = 3;
    public int temperature = 23;

    public int dotColor = Color.parseColor("#FFFFFF");
    public int textColor = Color.parseColor("#FFFFFF");

    public int x = 0;
    public int y = 0;
}
