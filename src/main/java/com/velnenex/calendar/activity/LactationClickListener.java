package com.velnenex.calendar.activity;

import android.view.View;

/**
 * 点击返回。
 */
class LactationClickListener implements View.OnClickListener {
    final LactationAnalysisActivity activity;

    LactationClickListener(LactationAnalysisActivity activity) {
        this.activity = activity;
    }

    /**
     * Back click goes through backToCalendar rather than a plain finish.
     */
    @Override
    public void onClick(View v) {
        activity.backToCalendar();
    }
}
