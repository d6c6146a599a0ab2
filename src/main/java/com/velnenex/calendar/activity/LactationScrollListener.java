/*
 * Scroll listener tied to a LactationAnalysisActivity; it holds the activity reference, but
 * onScrollChanged2 has an empty body, so scroll changes trigger nothing.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.view.CalendarCustScrollView;

class LactationScrollListener implements CalendarCustScrollView.CalendarCustScrollViewListener {

    final LactationAnalysisActivity activity;

    LactationScrollListener(LactationAnalysisActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onScrollChanged2(CalendarCustScrollView scrollView, int x, int y, int oldx, int oldy) {


    }

}
