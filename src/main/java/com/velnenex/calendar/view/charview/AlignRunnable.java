package com.velnenex.calendar.view.charview;

/**
 * Posted after a fling of the chart: moves the scroll onto the nearest grid line.
 */
class AlignRunnable implements Runnable {
    final RChartView chart;

    AlignRunnable(RChartView chart) {
        this.chart = chart;
    }

    @Override
    public void run() {
        chart.alignToGrid();
    }
}
