/*
 * Drives a horizontal pager of time-range labels, one page per LifeWayModel, and fades the labels
 * as the user swipes. instantiateItem inflates each page, shows the model's start-to-end text and
 * records the view in itemViews by position; destroyItem drops it again. selectPosition and
 * onPageScrolled then set label alpha on the pages still in that map, with calcAlpha mapping 0 to
 * dimmed and 1 to full.
 */
package com.velnenex.calendar.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.LifeWayModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康管理 起居习惯 时间记录 adapter
 */
public class LifeWayAnalysisTimeAdapter extends PagerAdapter {

    /**
     * Starts at -1, so before selectPosition is called no page counts as current.
     */
    private int currentPosition = -1; // 当前选中位置
    /**
     * Holds only the pages the pager currently keeps, since destroyItem removes each one; alpha
     * updates skip all other pages.
     */
    private HashMap<Integer, View> itemViews = new HashMap<Integer, View>();
    private List<LifeWayModel> items = new ArrayList<LifeWayModel>();

    private boolean isCurrent(int i) {
        return (this.currentPosition - i) == 0;
    }

    /**
     * The given list is copied into the adapter's own list, and null simply empties it.
     */
    public void setItems(List<LifeWayModel> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 单击选中某一项
     *
     * @param position
     */
    public void selectPosition(int position) {
        currentPosition = position;
        // The selected page gets alpha 1; every other live page gets calcAlpha(0), which is 0.66.
        for (Map.Entry<Integer, View> entry : itemViews.entrySet()) {
            if (entry.getKey() != position) {
                setItemAlpha(entry.getValue(), calcAlpha(0));
            } else {
                setItemAlpha(entry.getValue(), 1f);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        itemViews.remove(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = ViewFactory.from(container.getContext()).getLayoutInflater()
                .inflate(R.layout.layout_period_analysis_time_item, null);
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) itemView
                .findViewById(R.id.period_analysis_item_tv);
        itemViews.put(position, itemView);
        textView.setText(items.get(position).getStartToEndTimeStr());
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    public LifeWayModel getModel(int position) {
        return (0 <= position && position < items.size()) ? items
                .get(position) : null;
    }

    /**
     * Following ViewPager's scroll callback, position is the leftmost page on screen. When it
     * equals the current page the user moves forward: the current label fades as the offset grows
     * and the next one brightens. Otherwise the current label brightens with the offset and the
     * one before it fades. For current 2, position 1 and offset 0.25, page 2 gets 0.745 and page 1
     * gets 0.915.
     */
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (isCurrent(position)) {
            setItemAlpha(itemViews.get(currentPosition),
                    calcAlpha(1.0f - positionOffset));
            if (currentPosition < getCount() - 1) {
                setItemAlpha(itemViews.get(currentPosition + 1),
                        calcAlpha(positionOffset));
            }
        } else {
            setItemAlpha(itemViews.get(currentPosition),
                    calcAlpha(positionOffset));
            if(currentPosition > 0) {
                setItemAlpha(itemViews.get(currentPosition - 1),
                        calcAlpha(1.0f - positionOffset));
            }
        }
    }

    private void setItemAlpha(View item, float alpha) {
        if (item != null) {
            TextView textView = (TextView) item
                    .findViewById(R.id.period_analysis_item_tv);
            textView.setAlpha(alpha);
        }
    }

    /**
     * Calculate the alpha according the offset
     *
     * @param offset the offset of the item when scrolling
     * @return float the alpha of the item
     */
    private float calcAlpha(float offset) {
        // Linear from 0.66 at offset 0 to about 1.0 at offset 1; an offset of 0.5 gives 0.83.
        return 0.66f + offset * 0.33999997f;
    }

    @Override
    public int getItemPosition(Object object) {

        // Returning POSITION_NONE makes the pager destroy and recreate every page after
        // notifyDataSetChanged, so setItems shows the new text at once.
        return POSITION_NONE;
    }
}
