package com.velnenex.calendar.view.charview;

import android.view.ViewTreeObserver;

/**
 * A new layout of the chart (size known or changed) redraws it, which recomputes its coordinates.
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RChartView chart;

    LayoutChangeListener(RChartView chart) {
        this.chart = chart;
    }

    @Override
    public void onGlobalLayout() {
        chart.invalidate();
    }
}
