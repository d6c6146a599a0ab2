package com.velnenex.calendar.view.Char;

import android.content.Context;
import android.view.View;

/**
 * The Y axis column of the two-year charts; the charts start their columns right of its width.
 */
public class ChartViewY extends View {

    private static final int WIDTH_DP = 20;

    /**
     * Width of the axis column: 20 until an axis is made, then 20 dp in pixels.
     */
    public static int width = WIDTH_DP;

    public ChartViewY(Context context) {
        super(context);
        width = (int) (WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }
}
