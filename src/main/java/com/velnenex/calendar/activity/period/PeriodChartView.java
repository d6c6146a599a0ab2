/*
 * Column chart configuration for the period view that widens bar spacing when mode 0 is set.
 */
package com.velnenex.calendar.activity.period;

import com.velnenex.calendar.activity.chart.ColumnChartConfig;

public class PeriodChartView extends ColumnChartConfig
{
    private static final int MAX_ITEMS = 40;
    private int index = 0;

    @Override
    public void prepare()
    {
        super.prepare();
    }

    @Override
    public void setMode(int mode)
    {
        super.mode = mode;

        if (mode == 0)
        {
            // Scales spacing by 320/180, about 1.78, so a spacing of 9 becomes 16.
            spacing *= 320f / 180f;
        }
    }
}
