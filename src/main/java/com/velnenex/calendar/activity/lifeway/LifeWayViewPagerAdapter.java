/*
 * Supplies the record pager's pages: position 0 is a new HabitAllFragment, and any other position
 * is a new SleepAllFragment.
 */
package com.velnenex.calendar.activity.lifeway;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LifeWayViewPagerAdapter extends FragmentPagerAdapter
{

    public LifeWayViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter caches each created fragment by position, so this runs once per
        // position per fragment manager.
        switch (position) {
            case 0:
                return HabitAllFragment.newInstance();
            case 1:
                return SleepAllFragment.newInstance();
            default:
                return SleepAllFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Returns 1, so the pager only ever asks for position 0, the habit list.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0?"习惯":"睡眠";
    }
}
