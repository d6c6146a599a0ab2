/*
 * Calendar pager adapter that spreads a fixed array of views over count pages, reusing
 * views[position % views.length] for each page. destroyItem, startUpdate and finishUpdate do
 * nothing, so views leave the pager only when instantiateItem detaches one. The first two requests
 * for position 0 or 1 return the container itself instead of a page.
 */
package com.velnenex.calendar.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.activity.CalendarFragment;

/**
 * 描述：用于日历中views添加
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {
    private V[] views;

    private int count;
    /**
     * Tracks the two initial requests that are answered with the container. The constructor sets
     * both flags back to true.
     */
    private boolean[] firstFlags = {true, true};
    private CalendarFragment calendarFragment;

    public CustomViewPagerAdapter(CalendarFragment calendarFragment, int count, V[] views) {
        this.views = views;
        firstFlags[0] = firstFlags[1] = true;
        this.count = count;
        this.calendarFragment = calendarFragment;
    }

    /**
     * Swaps the view array without calling notifyDataSetChanged, so later instantiateItem calls
     * use the new views.
     */
    public void setViews(V[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // May be larger than views.length, because pages wrap around the array.
        return count;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    public V[] getViews() {
        return views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check: a page matches only the exact object that instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The first two requests for the first pages return the container itself
        if (position == 0 || position == 1) {
            // The flags are consumed in order. Requests for positions 0, 1 and then 0 return the
            // container, the container, and finally views[0].
            if (firstFlags[0]) {
                firstFlags[0] = false;
                return container;
            }
            if (firstFlags[1]) {
                firstFlags[1] = false;
                return container;
            }
        }
        LogUtils.logInfo("instantiateItem:" + position);

        // Once the pager holds as many children as there are views, the view about to be reused is
        // detached first. For example, with 3 views and position 4, views[1] is removed and then
        // added again at index 0.
        if (((ViewPager) container).getChildCount() == views.length) {
            ((ViewPager) container).removeView(views[position % views.length]);
        }
        ((ViewPager) container).addView(views[position % views.length], 0);
        // The view itself serves as the page key that isViewFromObject compares.
        return views[position % views.length];

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Parcelable saveState() {
        // Returns null, so the pager saves no adapter state.
        return null;
    }
}
