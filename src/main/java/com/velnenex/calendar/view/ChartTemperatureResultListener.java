package com.velnenex.calendar.view;

/**
 * Called when the chart of a ChartViewLinearLayout finished loading its points; the same as
 * ChartDurationResultListener.
 */
class ChartTemperatureResultListener extends ChartDurationResultListener {

    ChartTemperatureResultListener(ChartViewLinearLayout layout, ChartViewTypeModel model) {
        super(layout, model);
    }
}
