/*
 * Coordinates measuring and loading the period chart for MenstrualAnalysisOneActivity.
 * measureChartContainer measures the container and posts a ChartMeasureTask. Once the container
 * has a height, that task calls loadChartAsync, which starts a ChartLoadTask. The load task reads
 * the controller and activity and writes chartView, chartContainer and loadingView, so
 * chartContainer and loadingView must be set before a load starts. clearChart tears the chart down
 * and can be called whether or not one exists.
 */
package com.velnenex.calendar.activity.period;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.view.ChartViewLinearLayout;

public class ChartViewManager {

    MenstrualAnalysisOneActivity activity;
    AnalysisController controller;
    private LinearLayout contentLayout;
    FrameLayout chartContainer;
    LoadingView loadingView;
    ChartViewLinearLayout chartView;

    public ChartViewManager(MenstrualAnalysisOneActivity activity) {
        this.activity = activity;
        controller = AnalysisController.getInstance();
    }

    /**
     * Removes the chart's children and calls destory on it, then nulls the field so a later load
     * creates a fresh view.
     */
    public void clearChart() {
        if (chartView != null) {
            chartView.removeAllViews();
            chartView.destory();
        }
        chartView = null;
    }

    public void measureChartContainer() {
        final FrameLayout chartViewContainer = (FrameLayout) activity
                .findViewById(R.id.container_chart);
        // UNSPECIFIED specs let the container measure at whatever size its content wants,
        // unconstrained by its parent.
        chartViewContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));


        // The Handler binds to the calling thread's looper, so the height check runs on a later
        // pass of that thread's message queue.
        new Handler().post(new ChartMeasureTask(this, chartViewContainer));
    }

    /**
     * The height comes from ChartMeasureTask as the container's measured height; the loading view
     * is switched to a loading status before the task starts.
     */
    final void loadChartAsync(final View view, final float height) {
        loadingView.setStatus(activity, 111101);
        ThreadUtil.runTask(activity, true, "", new ChartLoadTask(this, height, view));
    }
}
