/*
 * Fills the lactation analysis activity's health section from the list of health analysis models
 * that LactationHealthSubscriber loads. Only the first model's analysis and advice are shown. When
 * there are more models, the source line is hidden and a more-suggestions control opens the help
 * page through HealthTipClickListener.
 */
package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.LactationHealthAnalyzerModel;

import java.util.List;

class LactationHealthObserver extends BaseRecordObserver<List<LactationHealthAnalyzerModel>> {
    final LactationAnalysisActivity activity;

    LactationHealthObserver(LactationAnalysisActivity activity, String runnableName, String message) {
        super(runnableName, message);
        this.activity = activity;
    }

    @Override
    public void onNext(List<LactationHealthAnalyzerModel> analyzerModels) {
        if (analyzerModels != null) {
            LactationHealthAnalyzerModel lactationHealthAnalyzerModel;
            int size = analyzerModels.size();
            // An empty list hides the whole health section.
            activity.healthAnalysisLayout.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            if (size > 0) {
                lactationHealthAnalyzerModel = analyzerModels.get(0);
                // With exactly one model, its source is shown and the more-suggestions control is
                // hidden.
                if (size == 1) {
                    activity.anymoreSuggest.setVisibility(View.GONE);
                    activity.healthFrom.setVisibility(View.VISIBLE);
                    activity.healthFrom.setText(lactationHealthAnalyzerModel.getFrom());
                    activity.healthAnalysis.setText(lactationHealthAnalyzerModel.getHealthAnalyzer());
                    activity.healthAdvice.setText(lactationHealthAnalyzerModel.getSuggest());
                } else {
                    // With two or more models, only the first is displayed, its source is hidden
                    // and the more-suggestions control appears.
                    activity.anymoreSuggest.setVisibility(View.VISIBLE);
                    activity.healthFrom.setVisibility(View.GONE);
                    activity.healthAnalysis.setText(lactationHealthAnalyzerModel.getHealthAnalyzer());
                    activity.healthAdvice.setText(lactationHealthAnalyzerModel.getSuggest());
                    // The listener keeps this observer and the first model, so the help page type
                    // always comes from the first entry.
                    activity.anymoreSuggest.setOnClickListener(new HealthTipClickListener(this, lactationHealthAnalyzerModel));
                }
            }
            // Refresh runs for any non-null list, including an empty one. A null list skips every
            // update, refresh included.
            activity.helper.refresh(null);
        }
    }
}
