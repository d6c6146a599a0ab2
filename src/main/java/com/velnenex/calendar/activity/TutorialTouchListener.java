package com.velnenex.calendar.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on the tutorial pages to the gesture detector (a swipe past the last page
 * closes the tutorial); the pager still scrolls with them.
 */
class TutorialTouchListener implements View.OnTouchListener {
    final LactationTutorialActivity activity;

    TutorialTouchListener(LactationTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.gestureTriggered = false;
        }
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
