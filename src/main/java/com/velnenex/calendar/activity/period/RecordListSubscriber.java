/*
 * Builds the record list for the record activity from the intent's DATA_KEY extra in reverse
 * order, and yields an empty list rather than null when the extra is absent.
 */
package com.velnenex.calendar.activity.period;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

import java.util.ArrayList;
import java.util.Collections;

class RecordListSubscriber extends ObservableOnSubscriber<ArrayList<MenstrualAnalysisCalculateModel>>
{
    final MenstrualAnalysisRecordActivity activity;

    RecordListSubscriber(MenstrualAnalysisRecordActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected ArrayList<MenstrualAnalysisCalculateModel> startOnNext()
    {
        ArrayList<MenstrualAnalysisCalculateModel>
                recordList = (ArrayList<MenstrualAnalysisCalculateModel>) activity.getIntent().getSerializableExtra("DATA_KEY");
        ArrayList list = new ArrayList();

        if (recordList != null)
        {
            // Copying first keeps the reversal off the list held in the intent; for example [A, B,
            // C] is returned as [C, B, A].
            list.addAll(recordList);
            Collections.reverse(list);
        }

        return list;
    }
}
