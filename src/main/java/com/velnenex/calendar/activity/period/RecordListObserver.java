/*
 * Observer for the record list: a delivered list goes to the activity for display, while a null
 * delivery shows the empty-period tip instead.
 */
package com.velnenex.calendar.activity.period;

import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

import java.util.ArrayList;

class RecordListObserver extends BaseRecordObserver<ArrayList<MenstrualAnalysisCalculateModel>>
{
    final MenstrualAnalysisRecordActivity activity;

    RecordListObserver(MenstrualAnalysisRecordActivity activity, String xdata, String ydata)
    {
        super(xdata, ydata);
        this.activity = activity;
    }

    @Override
    public void onNext(ArrayList<MenstrualAnalysisCalculateModel> models)
    {
        // Only null counts as no data; an empty list still goes to showRecords.
        if (models != null)
        {
            activity.showRecords(models);
        }

        else
        {
            activity.stateView.showNoData(activity.getString(R.string.empty_period_tip));
            // Hiding the list leaves only the state view's no-data message visible.
            activity.listView.setVisibility(View.GONE);
        }
    }
}
