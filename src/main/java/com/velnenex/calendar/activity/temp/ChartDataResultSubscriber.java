/*
 * Switches the analysis screen from loading to a drawn chart once chart data arrives. It stores
 * the model on the activity, sets its display settings and builds the line model. It then
 * refreshes the footer and bottom bar, starts the advice load, shows the bottom container and
 * hides the loading view.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.model.RCVDataModel;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

//加载chart成功的subscriber
class ChartDataResultSubscriber extends BaseRecordObserver<RCVDataModel> {
    final TemperatureAnalysisOneActivity activity;

    @Override
    public void onNext(RCVDataModel dataModel) {
        // Null data returns early, so nothing is drawn and the loading view stays up.
        if (dataModel == null) {
            return;
        } else {
            // The display fields are set on the shared activity.chartData before the line model is
            // built, so every later reader of chartData sees them.
            activity.chartData = dataModel;
            activity.chartData.unitStartFrom = 35F;
            activity.chartData.unitIncremental = 0.2F;
            activity.chartData.defaultValue = 36.5F;
            activity.chartData.unit = "℃";
            activity.chartData.circleUnit = "\u65E5";
            activity.chartData.hightLightPtn = "*";
            activity.chartData.unitRange = 3F;
            activity.chartData.defaultText = "\u672A\u8BB0\u5F55";
            activity.chartData.dataType = 1;
            activity.chartModel = TemperatureChart.buildLineModel(activity.chartData);
            activity.tempFooterListener.setMode(1);
            activity.tempFooterListener.refresh();
            View view = activity.getWindow().getDecorView();
            // The bottom bar is found from the window's decor view and updated from the model's
            // isShowNone flag.
            ChartBottomHelper.getInstance().updateBottomBar(view, activity.chartData.isShowNone);
            activity.loadAdvice();
            // The container is shown after loadAdvice is started.
            activity.setViewVisibly(View.VISIBLE, activity.findViewById(R.id.bottom_container));
            activity.hideLoadingView();
            return;
        }
    }

    ChartDataResultSubscriber(TemperatureAnalysisOneActivity activity, String tag, String message) {
        super(tag, message);
        this.activity = activity;
    }
}
