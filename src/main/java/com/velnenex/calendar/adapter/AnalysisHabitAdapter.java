package com.velnenex.calendar.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.view.AnalysisHabitView;

import java.util.List;

/**
 * The habit list of the analysis habit tab: per habit its icon, name, count and description, and
 * its chart (AnalysisHabitView) for the chosen range. In the month range a tapped habit opens to
 * show its weeks.
 */
public class AnalysisHabitAdapter extends BaseQuickAdapter<HabitModel, BaseViewHolder> {

    private int type = HabitAnalysisManager.TYPE_RECENT;
    private int yearMonth;
    private int month;

    public AnalysisHabitAdapter(int layoutResId, List<HabitModel> data) {
        super(layoutResId, data);
    }

    /**
     * The range of the list (a HabitAnalysisManager TYPE_ constant).
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The year and month of the month range.
     */
    public void setYearMonth(int yearMonth, int month) {
        this.yearMonth = yearMonth;
        this.month = month;
    }

    public void setDate(int yearMonth, int month) {
        setYearMonth(yearMonth, month);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * The tab was hidden: every opened habit closes.
     */
    public void onHidden() {
        List<HabitModel> list = getData();
        if (list == null) {
            return;
        }
        boolean changed = false;
        for (HabitModel model : list) {
            if (model.isOpen) {
                model.isOpen = false;
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HabitModel item) {
        if (item.icon != 0) {
            helper.setImageResource(R.id.analysis_habit_item_icon_iv, item.icon);
        } else {
            helper.setImageDrawable(R.id.analysis_habit_item_icon_iv, null);
        }
        helper.setText(R.id.analysis_habit_item_name_tv, item.name == null ? "" : item.name);
        helper.setText(R.id.analysis_habit_item_count_tv, item.count + "次");
        helper.setText(R.id.analysis_habit_item_des_tv, item.des == null ? "" : item.des);
        boolean open = type == HabitAnalysisManager.TYPE_MONTH && item.isOpen;
        helper.getView(R.id.analysis_habit_item_des_tv).setVisibility(open ? View.VISIBLE : View.GONE);
        AnalysisHabitView habitView = helper.getView(R.id.analysis_habit_item_view);
        habitView.setHabitModel(item, type);
    }
}
