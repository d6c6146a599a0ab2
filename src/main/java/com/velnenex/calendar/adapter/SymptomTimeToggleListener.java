/*
 * Toggles one symptom row between its collapsed and expanded text. It flips the model's isShow
 * flag and then notifies the adapter, so getView redraws the row with the other form.
 */
package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.model.SymptomAnalysisTimeModel;

class SymptomTimeToggleListener implements View.OnClickListener {
    final SymptomTimeAdapter adapter;
    final SymptomAnalysisTimeModel model;

    SymptomTimeToggleListener(SymptomTimeAdapter adapter, SymptomAnalysisTimeModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.isShow = !model.isShow;
        adapter.notifyDataSetChanged();
    }
};
