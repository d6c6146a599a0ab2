/*
 * Click handler for one symptom grid cell: it opens the symptom detail screen for its model, using
 * the adapter's context through package-private field access.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.activity.SymptomsDetailActivity;
import com.velnenex.calendar.model.SymptomAnalysisModel;

class SymptomClickListener implements View.OnClickListener {
    final SymptomGridAdapter adapter;
    final SymptomAnalysisModel model;

    SymptomClickListener(SymptomGridAdapter adapter, SymptomAnalysisModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        SymptomsDetailActivity.showDetail(adapter.context, model);
    }
};
