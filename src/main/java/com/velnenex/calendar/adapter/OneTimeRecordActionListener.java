package com.velnenex.calendar.adapter;

import android.view.View;

import com.velnenex.calendar.model.LactationModel;

import java.util.List;

/**
 * The swipe action (delete) of one record in the all-records list: marks it deleted in the store,
 * queues the server-side removal, and drops it from its day (and the day when it becomes empty).
 */
class OneTimeRecordActionListener implements View.OnClickListener {
    private final LactationAllRecordAdapter.TimeRecordAdapter dayAdapter;
    private final LactationModel model;

    OneTimeRecordActionListener(LactationAllRecordAdapter.TimeRecordAdapter dayAdapter, LactationModel model) {
        this.dayAdapter = dayAdapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LactationAllRecordAdapter outer = dayAdapter.getOuter();
        model.setOpt(LactationModel.OPT_DELETE);
        outer.mController.updateModel(model);
        outer.mController.submitDeleteLactation(model);
        dayAdapter.records.remove(model);
        if (dayAdapter.records.isEmpty()) {
            for (int i = 0; i < outer.dayRecords.size(); i++) {
                List<LactationModel> day = outer.dayRecords.get(i);
                if (day == dayAdapter.records || day.isEmpty()) {
                    outer.dayRecords.remove(i);
                    break;
                }
            }
        }
        dayAdapter.notifyDataSetChanged();
        outer.notifyDataSetChanged();
    }
}
