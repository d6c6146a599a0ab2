/*
 * Keeps the mood year label in step with horizontal scrolling. On each scroll it asks the moods
 * view for the year at offset x and shows it; if the view is missing, the label is set to an empty
 * string.
 */
package com.velnenex.calendar.fragment;

import com.velnenex.calendar.view.ObservableScrollView;

class MoodScrollListener implements ObservableScrollView.ScrollViewListener {

    final AnalysisMoodFragment moodFragment;

    MoodScrollListener(AnalysisMoodFragment moodFragment) {
        this.moodFragment = moodFragment;
    }

    @Override
    public void onScroll(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        String yearStr = "";
        if (moodFragment.analysis_moods_view != null) {
            yearStr = moodFragment.analysis_moods_view.getYear(x);
        }
        if (moodFragment.analysis_moods_year_txt != null) {
            moodFragment.analysis_moods_year_txt.setText(yearStr);
        }
    }
}
