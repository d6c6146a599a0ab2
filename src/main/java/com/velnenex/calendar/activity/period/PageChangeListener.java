/*
 * Keeps the period activity in step with its pager: scrolling drives the time adapter and the
 * indicator, and selecting a page shows that page's cycle and marks it selected in the adapter.
 */
package com.velnenex.calendar.activity.period;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final MenstrualAnalysisOneActivity activity;

    PageChangeListener(MenstrualAnalysisOneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        activity.timeAdapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
        MenstrualAnalysisOneActivity.updateIndicatorOn(activity, position, positionOffset);
    }

    @Override
    public void onPageSelected(int position)
    {
        // Text fades only for selections made while sensorEnabled is false; the flag is then
        // cleared, so each later selection fades.
        if (!activity.sensorEnabled)
        {
            activity.fadeTextViews();
        }

        activity.sensorEnabled = false;
        MenstrualAnalysisOneActivity.showModelOn(activity, activity.timeAdapter.getCycle(position));
        activity.timeAdapter.selectPosition(position);

        if (activity.chart != null && activity.chart.dataList.size() > 0)
        {
            activity.chart.dataList.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }
}
