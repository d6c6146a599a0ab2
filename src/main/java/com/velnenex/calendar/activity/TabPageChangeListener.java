package com.velnenex.calendar.activity;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the lactation tab strip: the selected tab is emphasised.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LactationActivity activity;

    TabPageChangeListener(LactationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
