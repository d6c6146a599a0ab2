/*
 * Drives the timeline pager of menstrual cycles, one page per MenstrualAnalysisCalculateModel, and
 * styles each label by alpha and text color as pages are selected or swiped. instantiateItem
 * inflates a page, sets its cycle text and records the view in itemViews; destroyItem removes it.
 * selectPosition gives the selected page the selected color at full alpha and the rest the normal
 * color at 0.66, while onPageScrolled changes only alpha between neighbours. Both colors come from
 * SkinManager, in the constructor and again in refreshColors.
 */
package com.velnenex.calendar.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.MenstrualAnalysisCalculateModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生理周期分析 时间轴
 *
 */
public class MenstrualAnalysisTimeAdapter extends PagerAdapter {

    private int currentPosition = -1; // 当前选中位置
    private HashMap<Integer, View> itemViews = new HashMap<Integer, View>();
    /**
     * The adapter's own list: setCycles copies into it, while getCycles and getModels hand out
     * this same object, so edits made through them skip notifyDataSetChanged.
     */
    private ArrayList<MenstrualAnalysisCalculateModel> cycles = new ArrayList<MenstrualAnalysisCalculateModel>();
    private int normalTextColor;
    private int selectedTextColor;

    public MenstrualAnalysisTimeAdapter() {
        // Read from the current skin; refreshColors reads them again, but labels already drawn
        // keep their color until selectPosition runs or the page is recreated.
        normalTextColor = SkinManager.getInstance().getColor(R.color.black_d);
        selectedTextColor = SkinManager.getInstance().getColor(R.color.red_bt);
    }

    private boolean isCurrent(int i) {
        return (this.currentPosition - i) == 0;
    }

    public void setCycles(List<MenstrualAnalysisCalculateModel> cycles) {
        this.cycles.clear();
        if (cycles != null) {
            this.cycles.addAll(cycles);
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
        for (Map.Entry<Integer, View> entry : itemViews.entrySet()) {
            // The selected page gets calcAlpha(1), about 1.0, with the selected color; every other
            // live page gets calcAlpha(0), 0.66, with the normal color.
            if (entry.getKey() != position) {
                setItemAlpha(entry.getValue(), calcAlpha(0), true,
                        normalTextColor);
            } else {
                setItemAlpha(entry.getValue(), calcAlpha(1), true,
                        selectedTextColor);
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
        return cycles == null ? 0 : cycles.size();
    }

    public void refreshColors() {
        normalTextColor = SkinManager.getInstance().getColor(R.color.black_d);
        selectedTextColor = SkinManager.getInstance().getColor(R.color.red_bt);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = ViewFactory.from(container.getContext()).getLayoutInflater()
                .inflate(R.layout.layout_period_analysis_time_item, null);
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = (TextView) itemView
                .findViewById(R.id.period_analysis_item_tv);
        // Every new page starts in the selected color; selectPosition is what switches the other
        // pages to the normal color.
        textView.setTextColor(selectedTextColor);

        itemViews.put(position, itemView);
        MenstrualAnalysisCalculateModel cycle = cycles.get(position);
        // A single cycle with no period start is hidden entirely and gets no text, so that case
        // shows nothing.
        if (cycle.periodStartCalendar == null && cycles.size() == 1) {
            // 没有经期记录时不显示
            itemView.setVisibility(View.GONE);
        } else {
            textView.setText(cycle.getMenstrualCycleWithoutZeroFill());
        }
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    public ArrayList<MenstrualAnalysisCalculateModel> getCycles() {
        return cycles;
    }

    public int getSelectedColor() {
        return selectedTextColor;
    }

    public int getNormalColor() {
        return normalTextColor;
    }

    public MenstrualAnalysisCalculateModel getCycle(int position) {
        return (0 <= position && position < cycles.size()) ? cycles
                .get(position) : null;
    }

    /**
     * Handles alpha only, with the arguments a page-scroll callback gives: when position equals
     * the current page the current label fades and the next brightens as the offset grows;
     * otherwise the current label brightens and the previous one fades. With current 3, position 3
     * and offset 0.5, both labels get 0.83. Text color is not changed here.
     */
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (isCurrent(position)) {// 滚动时处理现在文字动态
            setItemAlpha(itemViews.get(currentPosition),
                    calcAlpha(1.0f - positionOffset));
            if (currentPosition < getCount() - 1) {
                setItemAlpha(itemViews.get(currentPosition + 1),
                        calcAlpha(positionOffset));
            }
        } else {
            setItemAlpha(itemViews.get(currentPosition),
                    calcAlpha(positionOffset));
            if (currentPosition > 0) {
                setItemAlpha(itemViews.get(currentPosition - 1),
                        calcAlpha(1.0f - positionOffset));
            }
        }
    }

    /**
     * offset值颜色混合
     *
     * @param offset
     * @return
     */
    private int blendColor(float offset) {
        // Mixes the normal and selected colors channel by channel for red, green and blue; offset
        // 0 returns the normal color and 1 the selected one, and the result is always opaque
        // because Color.rgb sets full alpha.
        int a1 = Color.red(normalTextColor);
        int r1 = Color.green(normalTextColor);
        int g1 = Color.blue(normalTextColor);
        int a2 = Color.red(selectedTextColor);
        int r2 = Color.green(selectedTextColor);
        int g2 = Color.blue(selectedTextColor);
        return Color.rgb(blendChannel(a1, a2, offset),
                blendChannel(r1, r2, offset), blendChannel(g1, g2, offset));

    }

    private void setItemAlpha(View item, float alpha) {
        setItemAlpha(item, alpha, false, -1);
    }

    private void setItemAlpha(View item, float alpha, boolean setTextColor, int color) {
        if (item != null) {
            TextView textView = (TextView) item.findViewById(R.id.period_analysis_item_tv);
            textView.setAlpha(alpha);
            if (setTextColor)
                textView.setTextColor(color);
        }
    }

    /**
     * Calculate the alpha according the offset
     *
     * @param offset the offset of the item when scrolling
     * @return float the alpha of the item
     */
    private float calcAlpha(float offset) {
        return 0.66f + offset * 0.33999997f;
    }

    /**
     * 计算颜色
     *
     * @param a1
     * @param a2
     * @param offset
     * @return
     */
    private int blendChannel(int a1, int a2, float offset) {
        // Linear step between two channel values, cut toward zero by the cast: from 40 to 200 at
        // offset 0.25 gives 80.
        return (int) (a1 + (a2 - a1) * offset);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
        // setCycles replaces all the labels.
        return POSITION_NONE;
    }


    /** The cycles this pager shows, in display order. */
    public ArrayList<MenstrualAnalysisCalculateModel> getModels() {
        return cycles;
    }
}
