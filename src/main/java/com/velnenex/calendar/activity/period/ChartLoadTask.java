/*
 * Builds the two-year cycle chart and puts it on screen. The model list is derived from the cycle
 * manager's two-year stats in onExcute, and onFinish casts the object it receives to that model
 * type. onFinish then creates the chart view with the given height, gives the target view that
 * height, adds the chart to the host's container and hides the host's loading view.
 */
package com.velnenex.calendar.activity.period;

import android.view.View;
import android.widget.RelativeLayout;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.view.ChartViewLinearLayout;
import com.velnenex.calendar.view.ChartViewTypeModel;

class ChartLoadTask implements ThreadUtil.ITasker {
    final ChartViewManager host;
    final float height;
    final View view;

    ChartLoadTask(ChartViewManager host, float height, View view){
        this.host = host;
        this.height = height;
        this.view = view;
    }

    @Override
    public Object onExcute() {
        return ChartViewTypeModel
                .getTwoYearDurationChartModels(host.controller.getCycleManager().getTwoYearStats());
    }

    @Override
    public void onFinish(Object t) {
        // The cast only holds if onFinish receives the object returned by onExcute.
        ChartViewTypeModel modelList = (ChartViewTypeModel) t;
        host.chartView = new ChartViewLinearLayout(host.activity, modelList, (int) height);
        ((RelativeLayout.LayoutParams) view
                .getLayoutParams()).height = (int) height;
        view.requestLayout();
        host.chartContainer.addView(host.chartView,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        (int) height));
        host.loadingView.hide();
    }
}
