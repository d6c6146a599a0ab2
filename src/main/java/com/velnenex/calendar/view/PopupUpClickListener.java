package com.velnenex.calendar.view;

import android.view.View;

/**
 * A tap on the upper value bubble of a chart closes the bubble.
 */
class PopupUpClickListener implements View.OnClickListener {
    final ChartViewBase chart;

    PopupUpClickListener(ChartViewBase chart) {
        this.chart = chart;
    }

    @Override
    public void onClick(View v) {
        chart.dismissPopupWindow();
    }
}
