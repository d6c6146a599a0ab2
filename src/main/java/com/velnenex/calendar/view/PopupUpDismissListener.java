package com.velnenex.calendar.view;

import android.widget.PopupWindow;

/**
 * When the upper value bubble of the chart closes, the chart drops its selected point.
 */
class PopupUpDismissListener implements PopupWindow.OnDismissListener {
    final ChartViewLineTemperature chart;

    PopupUpDismissListener(ChartViewLineTemperature chart) {
        this.chart = chart;
    }

    @Override
    public void onDismiss() {
        chart.dismiss();
    }
}
