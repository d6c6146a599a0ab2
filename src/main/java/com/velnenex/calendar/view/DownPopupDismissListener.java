package com.velnenex.calendar.view;

import android.widget.PopupWindow;

/**
 * When the lower value bubble of the chart closes, the chart drops its selected point.
 */
class DownPopupDismissListener implements PopupWindow.OnDismissListener {
    final ChartViewLine chart;

    DownPopupDismissListener(ChartViewLine chart) {
        this.chart = chart;
    }

    @Override
    public void onDismiss() {
        chart.dismiss();
    }
}
