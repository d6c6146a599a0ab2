package com.velnenex.calendar.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * On the last tutorial page, a swipe to the left over more than a quarter of the screen closes the
 * tutorial.
 */
class TutorialGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LactationTutorialActivity activity;

    TutorialGestureListener(LactationTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || activity.gestureTriggered || !activity.pageChangeEnabled) {
            return false;
        }
        boolean lastPage = activity.tutorialViews != null
                && activity.viewPager.getCurrentItem() == activity.tutorialViews.size() - 1;
        if (lastPage && e1.getX() - e2.getX() > activity.screenWidth / 4f) {
            activity.gestureTriggered = true;
            activity.finish();
            return true;
        }
        return false;
    }
}
