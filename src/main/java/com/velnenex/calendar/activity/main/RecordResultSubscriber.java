/*
 * Writes the weight section once the weight texts arrive. It sets the height line, then the weight
 * line from the first array entry. In pregnancy it also shows the extra text from the second entry
 * and the current and pre-pregnancy weight lines. Otherwise it hides the pre-pregnancy line.
 * Finally it passes the callback on to the helper's loadData.
 */
package com.velnenex.calendar.activity.main;

import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.ChartModel;
import com.velnenex.calendar.util.LogFormatter;

class RecordResultSubscriber extends BaseRecordObserver<Object[]> {

    RecordResultSubscriber(WeightAnalysisHelper helper, String key, String tag, AnalysisMainBaseHelper.Callback callback) {
        super(key, tag);
        this.helper = helper;
        this.callback = callback;
    }

    public void onNext(Object[] values) {
        float userHeight = CalendarController.getInstance().getListener().getUserHeight();
        String placeholder = "--";
        String text;
        // A height of 0 or below counts as unset. For example, 0 gives "--厘米" and 160.0 gives
        // "160.0厘米".
        if (userHeight > 0.0F) {
            text = String.valueOf(userHeight);
        } else {
            text = placeholder;
        }

        text = LogFormatter.getInstance().concat(text, "厘米");
        AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(this.helper.heightView, "身高", text);
        LogFormatter formatter = LogFormatter.getInstance();
        // values must hold at least one non-null entry, and two when pregnant, or this throws.
        text = values[0].toString();
        text = formatter.concat("体重：", text);
        this.helper.weightView.setText(text);
        if (CalendarController.getInstance().getPeriodManager().isPregnant()) {
            this.helper.prePregnancyWeightView.setVisibility(View.VISIBLE);
            TextView extraView = this.helper.extraValueView;
            String extraText = values[1].toString();
            extraView.setText(extraText);
            // The model's duration is shown as the weight in kilograms. A null model shows "--公斤".
            ChartModel model = AnalysisController.getInstance().getStatisticsManager().getCurrentWeight();
            if (model != null) {
                text = String.valueOf(model.getDuration());
            } else {
                text = placeholder;
            }

            text = LogFormatter.getInstance().concat(text, "公斤");
            AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(this.helper.currentWeightView, "当前体重", text);
            model = AnalysisController.getInstance().getStatisticsManager().getPrePregnancyWeight();
            if (model != null) {
                text = String.valueOf(model.getDuration());
            } else {
                text = placeholder;
            }

            text = LogFormatter.getInstance().concat(text, "公斤");
            AnalysisMainBaseHelper.setAnalyTextViewDataByHtml(this.helper.prePregnancyWeightView, "孕前体重", text);
        } else {
            this.helper.prePregnancyWeightView.setVisibility(View.GONE);
        }

        // Runs on every onNext, after this section's text has been written.
        this.helper.loadData(this.callback);
    }

    final AnalysisMainBaseHelper.Callback callback;
    final WeightAnalysisHelper helper;
}
