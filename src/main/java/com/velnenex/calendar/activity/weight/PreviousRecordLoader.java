/*
 * Finds the date of the pre-pregnancy weight record and loads that record. The date is the stored
 * pre-pregnancy weight's start date or, failing that, the day before the pregnancy start date;
 * with neither, nothing is looked up. As a side effect it sets activity.recordModel to the
 * get-or-create record for that date, which PregnancyWeightSubscriber later edits.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.model.ChartModel;

import java.util.Calendar;

class PreviousRecordLoader extends ObservableOnSubscriber<CalendarRecordModel> {
    final WeightAnalysisOneActivity activity;

    PreviousRecordLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CalendarRecordModel startOnNext() {
        Calendar previousDate = null;
        ChartModel chartModel = AnalysisController.getInstance().getStatisticsManager().getPrePregnancyWeight();
        if (chartModel == null) {
            Calendar original = CalendarController.getInstance().getModeManager().getPregnancyStartDate();
            if (original != null) {
                previousDate = (Calendar) original.clone();
                // Adding -1 to DAY_OF_YEAR on the first day of a year rolls back to the last day
                // of the previous year.
                previousDate.add(Calendar.DAY_OF_YEAR, -1);
            }
        } else {
            previousDate = (Calendar) chartModel.mStartCalendar.clone();
        }
        CalendarRecordModel previousRecord;
        if (previousDate != null) {
            // Both lookups use the same date, so recordModel and the returned record refer to one
            // day.
            activity.recordModel = CalendarController.getInstance().getRecordManager().getOrCreateRecord(previousDate);
            previousRecord = CalendarController.getInstance().getRecordManager().getRecord(previousDate);
        } else {
            previousRecord = null;
        }
        // The empty model has no calendar, which PregnancyWeightSubscriber treats as no record.
        if (previousRecord == null) {
            previousRecord = new CalendarRecordModel();
        }
        return previousRecord;
    }
}
