package com.velnenex.calendar.activity.lifeway;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the strip around the time pager go to the pager, so it can be swiped anywhere on the
 * strip.
 */
class TimeLayoutTouchListener implements View.OnTouchListener {
    final LifeWayAnalysisActivity activity;

    TimeLayoutTouchListener(LifeWayAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.timePager != null && activity.timePager.dispatchTouchEvent(event);
    }
}
