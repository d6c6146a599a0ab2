package com.velnenex.calendar.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the page dots of the lactation tutorial with its pages.
 */
class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    final LactationTutorialActivity activity;

    TutorialPageChangeListener(LactationTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndicator.setCurrentPage(position);
        activity.pageIndicator.update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
