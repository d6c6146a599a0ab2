/*
 * Applies a loaded mood record list to AnalysisMoodFragment. It copies the list into the
 * fragment's list, refreshes the progress text and the moods view, and sets the year label.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.model.CalendarRecordModel;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

class MoodDataConsumer implements Consumer<List<CalendarRecordModel>> {

    final AnalysisMoodFragment moodFragment;

    MoodDataConsumer(AnalysisMoodFragment moodFragment) {
        this.moodFragment = moodFragment;
    }

    @Override
    public void accept(List<CalendarRecordModel> calendarRecordModels) throws Exception {
        // A null or empty list leaves the previous records and labels untouched.
        if (calendarRecordModels != null && calendarRecordModels.size() > 0) {
            moodFragment.mCalendarRecordModels.clear();
            moodFragment.mCalendarRecordModels.addAll(calendarRecordModels);
            moodFragment.setMoodProgressText();
            moodFragment.analysis_moods_view.setModel(moodFragment.mCalendarRecordModels);

            if (moodFragment.mCalendarRecordModels != null && moodFragment.mCalendarRecordModels.size() > 0) {
                // The year label starts at the year of the last record, read from its Calendar;
                // MoodScrollListener replaces it as the user scrolls.
                int year = moodFragment.mCalendarRecordModels.get(moodFragment.mCalendarRecordModels.size() - 1).getmCalendar().get(Calendar.YEAR);
                if (moodFragment.analysis_moods_year_txt != null) {
                    moodFragment.analysis_moods_year_txt.setText(year + "");
                }
            }
        }
    }
}
