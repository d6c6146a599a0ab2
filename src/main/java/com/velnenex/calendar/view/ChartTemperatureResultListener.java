package com.velnenex.calendar.view;

import android.view.ViewGroup;

import com.velnenex.calendar.listener.OnResultListener;

/**
 * Called when the chart of a ChartViewLinearLayout finished loading its points: puts the chart
 * into the layout (once) so it is drawn.
 */
class ChartTemperatureResultListener implements OnResultListener {
    private final ChartViewLinearLayout layout;
    private final ChartViewTypeModel model;

    ChartTemperatureResultListener(ChartViewLinearLayout layout, ChartViewTypeModel model) {
        this.layout = layout;
        this.model = model;
    }

    @Override
    public void onResult(Object result) {
        ChartViewBase chart = layout.chartDuration;
        if (chart == null || chart.getParent() == layout) {
            return;
        }
        if (chart.getParent() instanceof ViewGroup) {
            ((ViewGroup) chart.getParent()).removeView(chart);
        }
        layout.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
