/*
 * Shows the loaded temperature records on TemperatureAnalysisRecordActivity, or a no-data tip when
 * no list was returned.
 */
package com.velnenex.calendar.activity.temp;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.TemperautreRecordModel;

import java.util.List;

class RecordListResultSubscriber extends BaseRecordObserver<List<TemperautreRecordModel>> {
    final TemperatureAnalysisRecordActivity activity;

    @Override
    public void onNext(List<TemperautreRecordModel> list) {
        // Only a null list counts as no data; an empty but non-null list still goes to
        // showRecords.
        if (list == null) {
            activity.emptyStateHelper.showNoData(activity.getString(R.string.empty_temp_tip));
            // The list is hidden behind the tip.
            activity.recordList.setVisibility(View.GONE);
        } else {
            activity.showRecords(list);
        }
    }

    RecordListResultSubscriber(TemperatureAnalysisRecordActivity activity, String tag, String message) {
        super(tag, message);
        this.activity = activity;
    }
}
