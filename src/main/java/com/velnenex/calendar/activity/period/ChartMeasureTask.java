/*
 * Waits for the chart container to report a measured height, then starts the chart load with that
 * height.
 */
package com.velnenex.calendar.activity.period;

import android.widget.FrameLayout;

class ChartMeasureTask implements Runnable {
    final ChartViewManager host;
    final FrameLayout layout;

    ChartMeasureTask(ChartViewManager host, FrameLayout layout){
        this.host = host;
        this.layout = layout;
    }

    @Override
    public void run() {

        // A zero height means the container has not been measured yet; measureChartContainer posts
        // another task of this type, so the check repeats until the height is nonzero.
        if (layout.getMeasuredHeight() == 0) {
            host.measureChartContainer();
        } else {
            host.loadChartAsync(layout, layout.getMeasuredHeight());
        }
    }
}
