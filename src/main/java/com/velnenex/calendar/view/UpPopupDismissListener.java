package com.velnenex.calendar.view;

import android.widget.PopupWindow;

/**
 * When the upper value bubble of the chart closes, the chart drops its selected point.
 */
class UpPopupDismissListener implements PopupWindow.OnDismissListener {
    final ChartViewLine chart;

    UpPopupDismissListener(ChartViewLine chart) {
        this.chart = chart;
    }

    @Override
    public void onDismiss() {
        chart.dismiss();
    }
}
