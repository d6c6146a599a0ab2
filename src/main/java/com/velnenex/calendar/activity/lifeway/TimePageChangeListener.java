package com.velnenex.calendar.activity.lifeway;

import android.support.v4.view.ViewPager;

/**
 * The time pager of the life-way screen: the indicator stretches while it scrolls, and a selected
 * period shows its habits and sleep.
 */
class TimePageChangeListener implements ViewPager.OnPageChangeListener {
    final LifeWayAnalysisActivity activity;

    TimePageChangeListener(LifeWayAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.timeAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
        activity.updateIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.timeAdapter.selectPosition(position);
        activity.bindModel(activity.timeAdapter.getModel(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
