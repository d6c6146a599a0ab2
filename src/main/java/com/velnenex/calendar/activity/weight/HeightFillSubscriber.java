/*
 * Fills the height, BMI and weight fields from the latest record. In pregnancy mode it shows the
 * current weight from the statistics manager, plus the pre-pregnancy weight in a second row.
 * Otherwise it shows the record's own weight and hides that row. It may replace activity.calendar
 * with the record's date or with the current weight's start date, and it ends with
 * handleEmptyWHView.
 */
package com.velnenex.calendar.activity.weight;

import android.view.View;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.ChartModel;

import java.util.Calendar;

class HeightFillSubscriber extends BaseRecordObserver<CalendarRecordModel> {
    final WeightAnalysisOneActivity activity;

    HeightFillSubscriber(WeightAnalysisOneActivity activity, String tag, String content) {
        super(tag, content);
        this.activity = activity;
    }

    @Override
    public void onNext(CalendarRecordModel model) {
        LogUtils.e("WeightAnalysisOneActivity", "==== 开始填充身高 ====");
        // A record without a date counts as missing, so the non-pregnancy weight below falls back
        // to "?".
        if (model.getmCalendar() == null) {
            model = null;
        }
        if (model != null && model.getmCalendar() != null) {
            // Cloned so that later changes to activity.calendar do not alter the record's
            // Calendar.
            activity.calendar = (Calendar) model.getmCalendar().clone();
        }
        float heightValue = CalendarController.getInstance().getListener().getUserHeight();
        String heightValueString = "?";
        // A zero or negative height is shown as "?".
        if (heightValue > 0.0f) {
            heightValueString = String.valueOf(heightValue);
        }
        activity.heightValue.setText(heightValueString);
        activity.setBMIValue();
        boolean hasPeriodRecord = CalendarController.getInstance().getPeriodManager().isPregnancyMode();
        if (hasPeriodRecord) {
            activity.weightPbLayout.setVisibility(View.VISIBLE);
            activity.weightTitle.setText("当前体重");
            // In pregnancy mode the chart model's getDuration value is what appears as the weight.
            ChartModel chartModel = AnalysisController.getInstance().getStatisticsManager().getCurrentWeight();
            if (chartModel != null) {
                activity.weightValue.setText("" + chartModel.getDuration());
                Calendar startCalendar = chartModel.mStartCalendar;
                if (startCalendar != null) {
                    // The current weight's start date overrides the record date set above.
                    activity.calendar = (Calendar) startCalendar.clone();
                }
            } else {
                activity.weightValue.setText("?");
            }
            ChartModel previousChartModel = AnalysisController.getInstance().getStatisticsManager().getPrePregnancyWeight();
            activity.weightTitlePb.setText("孕前体重");
            if (previousChartModel != null) {
                activity.weightValuePb.setText("" + previousChartModel.getDuration());
            } else {
                activity.weightValuePb.setText("？");
            }
        } else {
            activity.weightPbLayout.setVisibility(View.GONE);
            activity.weightTitle.setText("体重");
            if (model == null || model.getmWeight() == null) {
                activity.weightValue.setText("?");
            } else {
                String[] weight = model.getWeight();
                // Weight is shown only when it has exactly two parts, joined as integer.decimal;
                // for example, {"62","5"} gives "62.5".
                if (weight != null && weight.length == 2) {
                    activity.weightValue.setText(weight[0] + "." + weight[1]);
                } else {
                    activity.weightValue.setText("？");
                }
            }
        }
        activity.handleEmptyWHView();
    }
}
