package com.velnenex.calendar.view;

/**
 * Called when the chart of a ChartViewLinearLayout finished loading its points; the same as
 * ChartDurationResultListener.
 */
class ChartLineResultListener extends ChartDurationResultListener {

    ChartLineResultListener(ChartViewLinearLayout layout, ChartViewTypeModel model) {
        super(layout, model);
    }
}
