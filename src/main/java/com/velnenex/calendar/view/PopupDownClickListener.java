package com.velnenex.calendar.view;

import android.view.View;

/**
 * A tap on the lower value bubble of a chart closes the bubble.
 */
class PopupDownClickListener implements View.OnClickListener {
    final ChartViewBase chart;

    PopupDownClickListener(ChartViewBase chart) {
        this.chart = chart;
    }

    @Override
    public void onClick(View v) {
        chart.dismissPopupWindow();
    }
}
