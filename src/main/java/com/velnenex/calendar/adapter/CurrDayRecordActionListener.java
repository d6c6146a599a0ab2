package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.model.LactationModel;

/**
 * The swipe action (delete) of a row of today's feeding records: marks the record deleted in the
 * store, queues its removal on the server side and drops the row.
 */
class CurrDayRecordActionListener implements View.OnClickListener {
    private final LactationCurrDayRecordAdapter adapter;
    private final LactationModel model;

    CurrDayRecordActionListener(LactationCurrDayRecordAdapter adapter, LactationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.setOpt(LactationModel.OPT_DELETE);
        adapter.mController.updateModel(model);
        adapter.mController.submitDeleteLactation(model);
        adapter.records.remove(model);
        adapter.notifyDataSetChanged();
    }
}
