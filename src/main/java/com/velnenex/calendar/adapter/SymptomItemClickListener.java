/*
 * Click handler for a symptom row that opens its detail page with the row's model, using the
 * adapter's context, unless the adapter's mode is 2 or 5, in which case the click does nothing.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.activity.SymptomsDetailActivity;
import com.velnenex.calendar.model.SymptomAnalysisModel;

class SymptomItemClickListener implements View.OnClickListener {
    final SymptomAnalysisAdapter adapter;
    final SymptomAnalysisModel model;

    SymptomItemClickListener(SymptomAnalysisAdapter adapter, SymptomAnalysisModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mode != 2
                && adapter.mode != 5) {
            SymptomsDetailActivity.showDetail(adapter.context, model);
        }
    }
}
